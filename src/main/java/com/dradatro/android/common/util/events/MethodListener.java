package com.dradatro.android.common.util.events;

import com.dradatro.android.common.util.MethodDescriptor;
import com.dradatro.android.common.util.logging.AppLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The {@link EventListener} for method calls via reflection.
 *
 * @param <T> the generic type
 */
public final class MethodListener<T extends Event>
implements EventListener<T>
{	
	/** The target. */
	protected Object target;

	/** The method. */
	protected Method method;

	/** The signature. */
	protected String signature;

	/**
	 * Instantiates a new method listener.
	 *
	 * @param target The object to be used for the listener
	 * @param method The method to be invoked on the target
	 */
	public MethodListener(Object target, Method method){
		this.target = target;
		this.method = method;
		// The signature combined with target defines equality, so the same method on the same
		// target counts as one listener.
		this.signature = new StringBuilder(method.getName()).append(':').append(MethodDescriptor.getMethodDescriptor(method)).toString();
		// Allows private handler methods found by getDeclaredMethod to be invoked.
		method.setAccessible(true);
	}
	
	/* (non-Javadoc)
	 * @see com.dradatro.android.common.util.events.EventListener#onEvent(com.dradatro.android.common.util.events.Event)
	 */
	@Override
	public final void onEvent(T event){
		// Serialises calls on this listener, so async dispatch never runs one handler concurrently
		// with itself.
		synchronized (this)
		{
			try{
				if (target!=null)	
					method.invoke(target, event);
				else
					AppLogger.error("EventManager", "trying to observe event "+method.getName()+" on disposed context, consider explicitly calling EventManager.unregisterObserver");
			}catch(InvocationTargetException e){
				AppLogger.error("EventManager", "Exception in OnEvent", e);
			}catch(IllegalAccessException e){
				throw new RuntimeException(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
			return true;

		if ((o == null) || (getClass() != o.getClass()))
			return false;

		MethodListener<?> that = (MethodListener<?>) o;

		return ((this.signature != null) ? this.signature.equals(that.signature) : (that.signature == null)) && ((this.target != null) ? this.target.equals(that.target) : (that.target == null));
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode()
	{
		// Combines the same two fields used by equals, keeping hashing consistent with it.
		final int result = 31 * ((this.signature != null) ? this.signature.hashCode() : 0);
		return result + ((this.target != null) ? this.target.hashCode() : 0);
	}
}

package com.dradatro.android.common.util.events;

import android.hardware.SensorEvent;

import com.dradatro.android.common.util.validation.Validatable;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A global custom event mechanism. 
 * Allows you to register methods of any object for an event type. Those will be called via reflection upon firing. 
 * For custom event creation have a look at {@link Event}
 */
public final class EventManager {
	
	/** The instance. */
	private static EventManager instance;
	
	/** The work queue. */
	private static final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	
	/** The thread factory. */
	private static final ThreadFactory threadFactory = new EventThreadFactory();
	
	/** The thread pool executor. */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 10L, TimeUnit.SECONDS, workQueue, threadFactory);
	
	/** The listeners by type. */
	protected ConcurrentHashMap<Class<?>, Map<EventListener, Validatable>> listenersByType = new ConcurrentHashMap<Class<?>, Map<EventListener,Validatable>>();
	
	/**
	 * Instantiates a new event manager.
	 */
	private EventManager() { }

	/**
	 * Gets the single instance instance of EventManager.
	 *
	 * @return single instance of EventManager
	 */
	public static EventManager getInstance() {
		// Not synchronized, so concurrent first calls can create separate instances.
		if (instance == null)
			instance = new EventManager();

		return instance;
	}

	/**
	 * Registers a method upon a given object.
	 *
	 * @param target the target, on which the method will be called
	 * @param methodName the method name
	 * @param eventType the event type
	 * @param dispatchMode the dispatch mode
	 */
	private <T extends Event> void registerMethod(Object target, String methodName, Class<T> eventType, DispatchMode dispatchMode) {
		Class<?> clazz = target.getClass();
		Method method;
		try {
			switch (dispatchMode) {
			case SUPERCLASS:
				// Superclass modes look up the method one level up only, not further ancestors.
				method = clazz.getSuperclass().getDeclaredMethod(methodName, eventType);
				break;
			case SUPERCLASS_GENERIC:
				method = clazz.getSuperclass().getDeclaredMethod(methodName, Event.class);
				break;
			case SUPERCLASS_EVENT_SUPERCLASS:
				method = clazz.getSuperclass().getDeclaredMethod(methodName, SensorEvent.class);
				break;
			default:
				method = clazz.getDeclaredMethod(methodName, eventType);
				break;
			}
		
			MethodListener<T> methodListener = new MethodListener<T>(target, method);

			Map<EventListener, Validatable> listeners = listenersByType.get(eventType);

			// The check and put are not atomic, so concurrent first registrations for a type can
			// lose a listener.
			if (listeners == null){
				listeners = new ConcurrentHashMap<EventListener, Validatable>();

				listenersByType.put(eventType, listeners);
			}

			// MethodListener equality uses method signature and target, so registering the same
			// pair again replaces the entry rather than duplicating it.
			listeners.put(methodListener, new AcceptAllFilter(this));
		}
		catch (Exception e) {
			 throw new RuntimeException("Message handler method does not exist!", e);
		}
	}

	/**
	 * Registers a listener and method upon a given object with custom dispatch mode.
	 *
	 * @param target the target, on which the method will be called
	 * @param methodName the method name
	 * @param eventType the event type
	 * @param dispatchMode the dispatch mode (defines the method signature of EventHandler) (see also {@link DispatchMode})
	 */
	public final <T extends Event> void register(Object target, String methodName, Class<T> eventType, DispatchMode dispatchMode) {
		registerMethod(target, methodName, eventType, dispatchMode);
	}
	
	/**
	 * Registers a listener and method upon a given object. 
	 *
	 * @param target the target, on which the method will be called
	 * @param methodName the method name
	 * @param eventType the event type
	 */
	public final <T extends Event> void register(Object target, String methodName, Class<T> eventType) {
		registerMethod(target, methodName, eventType, DispatchMode.NORMAL);
	}
	
	/**
	 * Unregisters all method listeners of the given target from the given event type.
	 *
	 * @param target the target, which should be unregistered
	 * @param eventType the event type
	 */
	public final <T> void unregister(Object target, Class<T> eventType) {
		Map<EventListener,Validatable> listeners = listenersByType.get(eventType);

		if (listeners != null) {
			Set<EventListener> keys = listeners.keySet();

			if (keys != null) {
				Iterator<EventListener> it = keys.iterator();

				while (it.hasNext()) {
					EventListener listener = it.next();

					if (listener instanceof MethodListener) {
						Object lTarget = ((MethodListener<?>)listener).target;

						// Matching uses the target's equals, so every method registered for that
						// target and type is removed.
						if (target.equals(lTarget))
							it.remove();
					}
				}
			}
		}
	}

	/**
	 * Fires the given {@link Event} on this thread. (Means this will take some time, dependent on the listener-amount).
	 *
	 * @param event the event to be fired
	 */
	@SuppressWarnings("unchecked")
	public final void fire(Event event) {
		// Lookup uses the exact class, so listeners registered for a superclass of the event are
		// not called.
		Map<EventListener,Validatable> listeners = listenersByType.get(event.getClass());

		if (listeners != null) {
			Iterator<EventListener> it = listeners.keySet().iterator();

			while (it.hasNext()) {
				EventListener listener = it.next();
				Validatable filter = listeners.get(listener);
				// fire here means "skip": true only when a filter exists and rejects the event.
				boolean fire = (filter != null) && !filter.isSameAs(event);

				if (!fire) {
					listener.onEvent(event);
					// A filter that reports valid after dispatch removes its listener, making it
					// one-shot; AcceptAllFilter never does.
					fire = (filter != null) && filter.isValid();

					if (fire)
						it.remove();
				}
			}
		}
	}

	/**
	 * Fires the given event on another thread. (Means this call won't take any time).
	 *
	 * @param event the event to be fired
	 */
	@SuppressWarnings("unchecked")
	public final void fireAsync(Event event) {
		Map<EventListener,Validatable> listeners = listenersByType.get(event.getClass());

		if (listeners != null) {
			Iterator<EventListener> it = listeners.keySet().iterator();

			while (it.hasNext()) {
				EventListener listener = it.next();
				Validatable filter = listeners.get(listener);
				boolean fire = (filter != null) && !filter.isSameAs(event);

				if (!fire) {
					AsyncEventTask task = new AsyncEventTask(this, listener, event);
					// Listeners run on pool threads in no fixed order, and removal happens before
					// they finish.
					executor.execute(task);
					fire = (filter != null) && filter.isValid();

					if (fire)
						it.remove();
				}
			}
		}
	}
}

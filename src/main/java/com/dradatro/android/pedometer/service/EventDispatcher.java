/*
 * Runs events on one background thread by calling methods of a target object through reflection.
 * register finds a method declared on the target's class that takes the event class, and stores it
 * with an optional filter under that class; unregister drops handlers by method name.
 * addNewMessage queues an event and notifies the dispatcher's monitor. run waits on that monitor
 * while the queue is empty, then takes one event and calls each handler listed for its exact
 * class. stop clears the running flag and wakes the thread so the loop ends, and any queued events
 * are left unhandled.
 */
package com.dradatro.android.pedometer.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.validation.Validatable;
import com.dradatro.android.common.util.logging.AppLogger;

public final class EventDispatcher implements Runnable {

    private Object target;
    private boolean running = false;
    /**
     * Keyed by exact event class; each list keeps registration order, which is also the order
     * handlers are called in.
     */
    private Map<Class<? extends Event>, List<EventHandler<? extends Event>>> handlers;
    private BlockingQueue<Event> queue;
    private String threadName;

    public EventDispatcher(Object a_Target, String a_ThreadName) {
        target = a_Target;
        handlers = new HashMap<Class<? extends Event>, List<EventHandler<? extends Event>>>();
        queue = new LinkedBlockingQueue<Event>();
        threadName = a_ThreadName;
    }

    public final <T extends Event> void register(Class<T> a_EventClass, String a_MethodName, Validatable<T> a_Filter) {
        try {
            if (!handlers.containsKey(a_EventClass)) {
                handlers.put(a_EventClass, new ArrayList<EventHandler<? extends Event>>());
            }

            // getDeclaredMethod sees only methods declared on the target's own runtime class whose
            // parameter is exactly this event class, and a missing method surfaces as a
            // RuntimeException. Registering the same name twice adds a second handler, so that
            // method then runs twice per event.
            handlers.get(a_EventClass).add(new EventHandler<T>(target.getClass().getDeclaredMethod(a_MethodName, a_EventClass), a_Filter, a_MethodName));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public final <T extends Event> void unregister(Class<T> a_EventClass, String a_MethodName) {
        try {
            if (handlers.containsKey(a_EventClass)) {
                // handlers match their method name
                Iterator<EventHandler<? extends Event>> iterator = handlers.get(a_EventClass).iterator();
                while (iterator.hasNext()) {
                    // EventHandler.equals compares its method name with this string, so every
                    // handler with that name is removed.
                    if (iterator.next().equals(a_MethodName)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void handleNewMessage(Event a_Event) {
        try {
            // An event of a subclass finds no handlers. With no list, the loop throws
            // NullPointerException, which is caught and logged below, and the event is dropped.
            List<EventHandler<? extends Event>> list = handlers.get(a_Event.getClass());
            for (EventHandler<? extends Event> handler : list) {
                ((EventHandler<Event>) handler).dispatch(a_Event, target);
            }
        } catch (Exception ex) {
            AppLogger.error("dradatro.pedometer", "Error while handling new message in background event handler", ex);
        }
    }

    public final void start() {
        running = true;
        new Thread(this, threadName).start();
    }

    public final void stop() {
        synchronized (this) {
            running = false;
            notify();
        }
    }

    public final void run() {
        running = true;
        while (running) {
            synchronized (this) {
                // The queue is checked and the wait is entered under the same monitor that
                // addNewMessage holds while adding and notifying, so a notify can't fall between
                // the check and the wait.
                if (queue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // ignore.
                    }
                }
            }

            // Re-checked after waking because stop also notifies. One event is handled per pass,
            // and the next pass skips the wait while more events remain.
            if (running && !queue.isEmpty()) {
                try {
                    handleNewMessage(queue.poll());
                } catch (Exception ex) {
                    running = false;
                }
            }
        }
    }

    public final void addNewMessage(Event a_Event) {
        synchronized (this) {
            queue.add(a_Event);
            notify();
        }
    }
}

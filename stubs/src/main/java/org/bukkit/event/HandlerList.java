/*
 * Registrations keep no plugin, and a listener failure names the listener class, whereas Bukkit
 * names the plugin.
 */
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Bukkit's HandlerList: the listeners of one event class, run by priority.
 */
public class HandlerList {

	private static final List<HandlerList> all = new CopyOnWriteArrayList<HandlerList>();

	private record Registered(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
	}

	private final List<Registered> handlers = new CopyOnWriteArrayList<Registered>();

	public HandlerList() {
		all.add(this);
	}

	public void register(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
		method.setAccessible(true);
		handlers.add(new Registered(listener, method, priority, ignoreCancelled));
		handlers.sort(Comparator.comparing(Registered::priority));
	}

	/**
	 * Runs every listener; one that throws is reported and the others still run.
	 */
	public void call(Event event) {
		for (Registered r : handlers) {
			if (r.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
				continue;
			try {
				r.method().invoke(r.listener(), event);
			} catch (InvocationTargetException e) {
				System.out.println("Could not pass event " + event.getEventName() + " to " + r.listener().getClass().getName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void unregisterAll() {
		for (HandlerList list : all)
			list.handlers.clear();
	}
}

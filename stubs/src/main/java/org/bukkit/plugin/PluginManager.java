package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: the loaded plugins and the event dispatch.
 */
public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Each EventHandler method goes into the HandlerList that its event class's static
	 * getHandlerList() gives, looked up as the host does; an event without one is refused.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				continue;
			handlerList(method.getParameterTypes()[0]).register(listener, method, handler.priority(), handler.ignoreCancelled());
		}
	}

	private static HandlerList handlerList(Class<?> eventClass) {
		for (Class<?> c = eventClass; c != null && c != Event.class; c = c.getSuperclass()) {
			try {
				return (HandlerList) c.getDeclaredMethod("getHandlerList").invoke(null);
			} catch (NoSuchMethodException e) {
				// the host looks on in the superclass
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName() + ". Static getHandlerList method required!");
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}

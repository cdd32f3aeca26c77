package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: each event class keeps its listeners in a static HandlerList.
 */
public abstract class Event {

	public abstract HandlerList getHandlers();

	public String getEventName() {
		return getClass().getSimpleName();
	}
}

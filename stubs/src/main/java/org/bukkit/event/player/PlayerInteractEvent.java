package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's PlayerInteractEvent: a player uses the item in hand.
 */
public class PlayerInteractEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();

	public PlayerInteractEvent(Player player) {
		super(player);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

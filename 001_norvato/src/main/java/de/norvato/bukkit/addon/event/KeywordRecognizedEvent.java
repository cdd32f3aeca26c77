package de.norvato.bukkit.addon.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Properties of this class: Event if a keyword was recognized
 */
public final class KeywordRecognizedEvent extends Event implements Cancellable {

	/**
	 * The bukkit event handlers
	 */
	private static final HandlerList handlers = new HandlerList();
	
	/**
	 * The player which executed the command
	 */
	private final Player player;
	
	/**
	 * The message the player wrote
	 */
	private final String message;
	
	/**
	 * The keyword which the player executed
	 */
	private final String keyword;
	
	/**
	 * The storage for the bukkit cancelled flag
	 */
	private boolean cancelled;
	
	/**
	 * Constructor, the event
	 * @param player The player which executed the command
	 * @param message The message the player wrote
	 * @param keyword The keyword which the player executed
	 */
	public KeywordRecognizedEvent(Player player , String message , String keyword) {
		// Synchronous event, since the no-argument Event constructor is used.
		super();
		this.player = player;
		this.message = message;
		this.keyword = keyword;
	}

	/**
	 * Gets the handlers list of the bukkit event system
	 * @return The handlers
	 */
	public HandlerList getHandlers() {
		// Every instance returns the same static list.
		return handlers;
	}
	/**
	 * Gets the handlers list of the bukkit event system
	 * @return The handlers
	 */
	public static HandlerList getHandlerList() {
		// Bukkit looks up this static method by name when listeners for this event class are
		// registered.
		return handlers;
	}

	/**
	 * Gets the Keyword the player executed
	 * @return The keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * Gets the message the Player executed
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Gets the Player which executed the command
	 * @return This player
	 */
	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		// Listeners may set this flag; the code that fires the event must check isCancelled
		// afterwards for it to take effect.
		cancelled=cancel;
	}
	
}

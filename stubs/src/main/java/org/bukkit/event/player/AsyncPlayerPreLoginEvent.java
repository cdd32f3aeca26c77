/*
 * Result and kick message change only through their setters; Bukkit's allow and disallow also set
 * both at once.
 */
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's AsyncPlayerPreLoginEvent: a login before the player joins; any result but
 * ALLOWED refuses it with the kick message.
 */
public class AsyncPlayerPreLoginEvent extends Event {

	public enum Result {
		ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER;
	}

	private static final HandlerList handlers = new HandlerList();
	private final String name;
	private final InetAddress address;
	private final UUID uniqueId;
	private Result result = Result.ALLOWED;
	private String kickMessage = "";

	public AsyncPlayerPreLoginEvent(String name, InetAddress address, UUID uniqueId) {
		this.name = name;
		this.address = address;
		this.uniqueId = uniqueId;
	}

	public String getName() {
		return name;
	}

	public InetAddress getAddress() {
		return address;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Result getLoginResult() {
		return result;
	}

	public void setLoginResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String message) {
		kickMessage = message;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

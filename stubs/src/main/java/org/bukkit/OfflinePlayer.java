package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for Bukkit's OfflinePlayer: a player known to the server, online or not.
 */
public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean isOnline();
}

package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Essentials plugin: keeps each player's user data in memory.
 */
public class Essentials extends JavaPlugin {

	private final Map<UUID, User> users = new HashMap<UUID, User>();

	/**
	 * The user of a player, made on first sight; null for no player.
	 */
	public User getUser(Player player) {
		if (player == null)
			return null;
		return users.computeIfAbsent(player.getUniqueId(), id -> new User(player));
	}
}

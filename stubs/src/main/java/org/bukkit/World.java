package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for Bukkit's World: known by its UUID.
 */
public final class World {

	private final UUID uid;

	public World(UUID uid) {
		this.uid = uid;
	}

	public UUID getUID() {
		return uid;
	}
}

package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for Bukkit's World: a name and a UUID.
 */
public final class World {

	private final String name;
	private final UUID uid;

	public World(String name, UUID uid) {
		this.name = name;
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}
}

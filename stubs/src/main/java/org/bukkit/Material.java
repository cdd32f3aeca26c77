package org.bukkit;

/**
 * Stand-in for Bukkit's Material: a few item types.
 */
public enum Material {
	AIR, STONE, DIRT, COMPASS, DIAMOND, PAPER, BOOK, CHEST;
}

package org.bukkit;

/**
 * Stand-in for Bukkit's Color: the project only tests for it and casts to it.
 */
public final class Color {
}

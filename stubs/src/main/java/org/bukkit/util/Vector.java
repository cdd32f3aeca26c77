package org.bukkit.util;

/**
 * Stand-in for Bukkit's Vector: the project only reads it from a configuration.
 */
public class Vector {
}

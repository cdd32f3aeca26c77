/*
 * A named Location owned by a plugin, labelled "location" if that type is registered, else the
 * first registered type.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public final class LocationValue extends Value<Location> {

	public LocationValue(Plugin owner, String name, Location value) {
		super(owner, name, value, new Type("location"));
	}
}

/*
 * A named double owned by a plugin, labelled "double" if that type is registered, else the default
 * type.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.plugin.Plugin;

public final class DoubleValue extends Value<Double>{

	public DoubleValue(Plugin owner, String name, double value) {
		super(owner, name, value, new Type("double"));
	}
}

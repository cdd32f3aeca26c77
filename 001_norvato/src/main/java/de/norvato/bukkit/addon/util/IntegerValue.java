/*
 * A named int owned by a plugin, labelled "integer" if that type is registered, else the default
 * type.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.plugin.Plugin;

public final class IntegerValue extends Value<Integer>{

	public IntegerValue(Plugin owner, String name, int value) {
		super(owner, name, value, new Type("integer"));
	}

}

/*
 * A named float owned by a plugin, labelled "float" if that type is registered, else the default
 * type.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.plugin.Plugin;

public final class FloatValue extends Value<Float>{

	public FloatValue(Plugin owner, String name, float value) {
		super(owner, name, value, new Type("float"));
	}
	
}

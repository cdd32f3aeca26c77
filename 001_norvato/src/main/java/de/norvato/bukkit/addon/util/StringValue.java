/*
 * A named String owned by a plugin, labelled "string" if that type is registered, else the default
 * type.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.plugin.Plugin;

public final class StringValue extends Value<String>{

	public StringValue(Plugin owner, String name, String value) {
		super(owner, name, value, new Type("string"));
	}
}

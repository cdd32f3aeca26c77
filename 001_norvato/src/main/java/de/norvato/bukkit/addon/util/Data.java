/*
 * Exposes a held value as a plain Object, as Value does.
 */
package de.norvato.bukkit.addon.util;

public interface Data {
	public Object getValue();
}

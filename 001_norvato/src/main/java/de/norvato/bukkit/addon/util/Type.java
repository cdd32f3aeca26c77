/*
 * Keeps a shared registry of type names and labels a value with one of them, falling back to the
 * first name added.
 */
package de.norvato.bukkit.addon.util;

import java.util.Vector;

public final class Type {
	private static Vector<String> types = new Vector<String>();
	private String type;
	public Type(String type){
		// The lookup ignores case, but the name is stored exactly as passed.
		if(hasType(type)) this.type = type;
		else this.type = getDefault().name();
	}

	public String name(){ return this.type; }

	/**
	 * Needs at least one addType call first, because get(0) throws on an empty registry.
	 */
	public static Type getDefault(){ return new Type(types.get(0)); }

	public static boolean hasType(String type){ return types.contains(type.toLowerCase()); }

	public static boolean addType(String type){ return types.add(type.toLowerCase()); }
}

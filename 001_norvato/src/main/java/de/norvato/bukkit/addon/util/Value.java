/*
 * Holds one named value of type T with its type label, the plugin that created it and the plugin
 * that last set it.
 */
package de.norvato.bukkit.addon.util;

import org.bukkit.plugin.Plugin;

public abstract class Value<T> implements Data{

	private T value;
	private Plugin owner, lastChanger;
	private String name;
	private Type type;

	public Value(Plugin owner, String name, T value){
		this.value = value;
		this.owner = owner;
		this.lastChanger = owner;
		this.name= name;
		// Type.getDefault needs a registered type, so this constructor fails while the registry is
		// empty.
		this.type = Type.getDefault();
	}

	public Value(Plugin owner, String name, T value, Type type){
		this.value = value;
		this.owner = owner;
		this.lastChanger = owner;
		this.name= name;
		this.type = type;
	}
	
	public Type getType(){ return this.type; }

	public String getName(){ return this.name; }
	
	public Plugin getCreator(){ return owner; }
	
	public Plugin getLastEditor(){ return lastChanger; }

	@Override
	public T getValue(){ return value; }
	
	/**
	 * Only the value and last editor change here, so the creator stays the plugin given to the
	 * constructor.
	 */
	public void setValue(Plugin setter, T value){
		this.value = value;
		this.lastChanger = setter;
	}

}

/*
 * Builds a Bukkit inventory from a list of ClickItems, using either a fixed size or a size chosen
 * from the item count. Auto-sizing rounds the count up to a multiple of nine, capped at 54.
 */
package de.norvato.api.click;

import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public final class ClickInventory {

	private Vector<ClickItem> items;
	private String title;
	private int size;
	private boolean autosize;
	private InventoryHolder holder;

	
	protected ClickInventory(InventoryHolder holder, Vector<ClickItem> items, String title, int size){
		autosize = false;
		this.items = items;
		this.size = size;
		this.title = title;
		this.holder = holder;
		
		// A requested size over 54, or more than 54 items, switches to auto-sizing.
		if(size > 54 || items.size() > 54)
			autosize = true;	
	}
	
	/**
	 * Without a size argument the inventory always auto-sizes.
	 */
	protected ClickInventory(InventoryHolder holder, Vector<ClickItem> items, String title){
		autosize = true;
		this.items = items;
		this.size = 0;
		this.title = title;
		this.holder = holder;
		
		if(items.size() > 54)
			autosize = true;	
	}
	
	public Inventory getInventory(){

		int invSize = size;
	
		if(autosize){
			invSize = getAutoSize();
		}
		
		Inventory inventory = Bukkit.createInventory(this.holder, invSize, this.title);
		
		for(ClickItem ci: items){
			// addItem fills free slots in list order; its return value holds the items that found
			// no slot, which is ignored here, so with more than 54 items the surplus is never
			// shown.
			inventory.addItem(ci);
		}	
		return inventory;
	}
	
	/**
	 * Example: 20 items exceed 18 but not 27, giving 27; 0 items give 9; 60 items give 54.
	 */
	protected int getAutoSize(){
		int autoSize = 9;
		if(items.size() > 9)
			autoSize = 18;
		if(items.size() > 18)
			autoSize = 27;
		if(items.size() > 27)
			autoSize = 36;
		if(items.size() > 36)
			autoSize = 45;
		if(items.size() > 45)
			autoSize = 54;
		if(items.size() > 54)
			autoSize = 54;
		
		return autoSize;
	}
}

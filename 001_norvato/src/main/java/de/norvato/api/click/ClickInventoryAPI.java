/*
 * Entry point for click menus. create gives the trigger item to the holder's inventory, builds an
 * auto-sized menu from the items and registers the pair with ClickInvListener.
 */
package de.norvato.api.click;

import de.norvato.bukkit.addon.info.About;

import java.util.Vector;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * This Class provides the access for the clickable Inventories.
 * 
 * @version 0.1.0.0
 *
 */
public final class ClickInventoryAPI {

	public static final String version = "0.1.0.0";
	
	public static final Inventory create(InventoryHolder holder, Vector<ClickItem> items, String name, ItemStack item){
		holder.getInventory().addItem(item);
		// Returns what register returns: the inventory previously paired with an equal item, or
		// null, not the new menu.
		return ClickInvListener.register(item, new ClickInventory(holder, items, name).getInventory());
	}
	
	public static final ClickInvListener listener(){
		return About.getClickInvListener();
	}
}

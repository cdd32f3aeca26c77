/*
 * An ItemStack whose display name and lore are set at construction. The click command is appended
 * as the last lore line behind a four-character colour prefix, which ClickInvListener reads back
 * and strips.
 */
package de.norvato.api.click;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 
 * This is a custom Item for a ClickInventory.
 * 
 * @version 0.1.0.0
 *
 */
public class ClickItem extends ItemStack {

	private String cmd;
	
	public ClickItem(Material mat, int amount, String name, List<String> subs, String clickCommand){
		super(mat, amount);
		this.cmd = clickCommand;
		ItemMeta itemMeta = this.getItemMeta();
		itemMeta.setDisplayName(name);
		// Appends to the caller's list itself, so the caller sees the extra line, and an
		// unmodifiable list throws here.
		subs.add("§7§o"+clickCommand);
		itemMeta.setLore(subs);
		this.setItemMeta(itemMeta);
	}
	
	public String getCommand (){
		return this.cmd;
	}
}

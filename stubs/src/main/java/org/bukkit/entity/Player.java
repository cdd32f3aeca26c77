/*
 * openInventory returns nothing here, while Bukkit's returns the opened InventoryView.
 */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Player: an online player.
 */
public interface Player extends OfflinePlayer, CommandSender, InventoryHolder {

	String getDisplayName();

	void setDisplayName(String name);

	Server getServer();

	void chat(String message);

	boolean performCommand(String command);

	void openInventory(Inventory inventory);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);
}

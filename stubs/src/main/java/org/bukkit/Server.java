/*
 * Declares only a few of Bukkit's Server methods, so implementations supply just these.
 */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's Server interface: the members the project and the stand-in server use.
 */
public interface Server {

	String getBukkitVersion();

	CommandSender getConsoleSender();

	PluginManager getPluginManager();

	List<World> getWorlds();

	World getWorld(UUID uid);

	OfflinePlayer[] getOfflinePlayers();

	Collection<? extends Player> getOnlinePlayers();

	Inventory createInventory(InventoryHolder holder, int size, String title);

	int broadcastMessage(String message);

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}

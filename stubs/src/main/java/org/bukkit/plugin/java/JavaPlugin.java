package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin: the main class of a plugin, set up by the server that loads it.
 */
public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private Server server;
	private String name;

	/**
	 * The host's part: called by the server before onLoad.
	 */
	public final void initialize(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public final String getName() {
		return name;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

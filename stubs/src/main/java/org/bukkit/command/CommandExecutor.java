package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for Bukkit's CommandExecutor, with the tab completion of Bukkit's TabCompleter.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	default List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return null;
	}
}

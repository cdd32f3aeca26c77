package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's PluginCommand: a command of a plugin.yml, run by its executor.
 */
public final class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * As the host does: false from the executor, or no executor, shows the usage.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor != null && executor.onCommand(sender, this, label, args))
			return true;
		if (usage != null)
			sender.sendMessage(usage.replace("<command>", label));
		return false;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> list = executor == null ? null : executor.onTabComplete(sender, this, alias, args);
		return list == null ? new ArrayList<String>() : list;
	}
}

/*
 * Unlike CraftBukkit, which calls onLoad on every plugin before enabling any, each plugin here
 * gets onLoad and then onEnable before the next jar is loaded.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server (CraftBukkit 1.8): one world, players that join, chat and
 * leave, the console, plugin loading through plugin.yml, commands and events. Not a game server.
 */
public final class CraftServer implements Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	/**
	 * This world's UID comes from its name, so it is the same on every run; Bukkit gives a world a
	 * random UID that is saved with it.
	 */
	private final List<World> worlds = List.of(new World(UUID.nameUUIDFromBytes("world".getBytes(StandardCharsets.UTF_8))));

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/**
	 * Starts a server with Essentials and the plugins of the jars, in the order given, each jar's
	 * class loader a child of the previous one's, so that a later plugin sees the classes of the
	 * earlier ones; with no jar, the plugin whose plugin.yml and classes are on the class path, as
	 * in the tests. A running server is stopped first.
	 */
	public static CraftServer start(File... jars) throws Exception {
		if (Bukkit.getServer() instanceof CraftServer)
			((CraftServer) Bukkit.getServer()).stop();
		CraftServer server = new CraftServer();
		Bukkit.setServer(server);
		server.enable(new Essentials(), "Essentials", Map.of());
		ClassLoader loader = CraftServer.class.getClassLoader();
		if (jars.length == 0)
			server.load(loader, loader.getResource("plugin.yml"));
		// Jars load in argument order, and depend entries in plugin.yml are ignored, whereas
		// Bukkit orders plugins by them.
		for (File jar : jars) {
			URLClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, loader);
			server.load(jarLoader, jarLoader.findResource("plugin.yml"));
			loader = jarLoader;
		}
		return server;
	}

	private void load(ClassLoader loader, URL description) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		System.out.println("[Server] Loading " + yml.get("name") + " v" + yml.get("version"));
		enable(plugin, (String) yml.get("name"), yml.containsKey("commands") ? (Map<String, Map<String, Object>>) yml.get("commands") : Map.of());
	}

	private void enable(JavaPlugin plugin, String name, Map<String, Map<String, Object>> pluginCommands) {
		plugin.initialize(this, name);
		plugins.add(plugin);
		pluginManager.addPlugin(plugin);
		// Only each command's usage is read from plugin.yml; aliases, description and permission
		// are ignored, unlike Bukkit.
		pluginCommands.forEach((command, entry) -> commands.put(command.toLowerCase(), new PluginCommand(command, entry == null ? null : (String) entry.get("usage"))));
		plugin.onLoad();
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
		HandlerList.unregisterAll();
		players.values().forEach(p -> p.setOnline(false));
	}

	/**
	 * Fires the pre-login event, then lets the player join unless its result refuses the login.
	 */
	public CraftPlayer join(String name) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
		// This runs on the calling thread, whereas the real server fires pre-login from a separate
		// login thread.
		pluginManager.callEvent(login);
		if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			System.out.println("[Server] " + name + " was refused (" + login.getLoginResult() + "): " + login.getKickMessage());
			return null;
		}
		CraftPlayer player = players.computeIfAbsent(name.toLowerCase(), k -> new CraftPlayer(this, name, id));
		player.setOnline(true);
		System.out.println("[Server] " + name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void leave(String name) {
		getPlayer(name).setOnline(false);
		System.out.println("[Server] " + name + " left the game");
	}

	public CraftPlayer getPlayer(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	@Override
	public String getBukkitVersion() {
		return "1.8.8-R0.1-SNAPSHOT (stand-in)";
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	@Override
	public World getWorld(UUID uid) {
		for (World world : worlds)
			if (world.getUID().equals(uid))
				return world;
		return null;
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		// Only players who joined since start are listed; Bukkit also returns every player stored
		// in the world's player data.
		return players.values().toArray(new OfflinePlayer[0]);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values().stream().filter(CraftPlayer::isOnline).toList();
	}

	@Override
	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	@Override
	public int broadcastMessage(String message) {
		Collection<? extends Player> online = getOnlinePlayers();
		for (Player player : online)
			player.sendMessage(message);
		console.sendMessage(message);
		return online.size();
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(parts[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}

	/**
	 * The completions of the last word of a command line, as the console offers them on tab.
	 */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ", -1);
		PluginCommand command = getPluginCommand(parts[0]);
		return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}

	/**
	 * A console line: "join NAME", "leave NAME", "chat NAME TEXT", "tab COMMAND LINE", or a command.
	 */
	public void console(String line) {
		String[] words = line.split(" ", 3);
		if (words[0].equals("join") && words.length == 2)
			join(words[1]);
		else if (words[0].equals("leave") && words.length == 2 && getPlayer(words[1]) != null)
			leave(words[1]);
		else if (words[0].equals("chat") && words.length == 3 && getPlayer(words[1]) != null)
			getPlayer(words[1]).chat(words[2]);
		else if (words[0].equals("tab") && words.length > 1)
			System.out.println(tabComplete(console, line.substring(4)));
		else if (!line.isBlank())
			dispatchCommand(console, line);
	}

	/**
	 * java -jar stubs-1.0-server.jar PLUGIN.jar [MORE.jar ...], then console lines on standard
	 * input until "stop".
	 */
	public static void main(String[] args) throws Exception {
		CraftServer server = start(Arrays.stream(args).map(File::new).toArray(File[]::new));
		System.out.println("[Server] Done. Type join NAME, leave NAME, chat NAME TEXT, tab LINE, a command, or stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
		System.exit(0);
	}
}

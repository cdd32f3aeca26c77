/*
 * Starts the ToolPack plugin and checks its own behaviour. This covers the default config it
 * writes, the "bt" command for console and players with version and tool usage counts, tab
 * completion of tool names, metrics sending and its opt-out file, and the economy switch that
 * decides whether JConomy starts. Usage counts rise as tools are obtained, so the counts asserted
 * depend on what each test did since its server start. Most checks read console output through
 * TestServer.output, which returns only text printed since the previous call.
 */
package de.norvato.bukkit.addon.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;
import de.norvato.bukkit.addon.ext_tools.big.DataSafe;
import de.norvato.bukkit.addon.tools.FileManager;

class PluginTest {

	@Test
	void startsAndAnswersBtAtTheConsole() throws Exception {
		CraftServer server = TestServer.start();
		// Start-up prints the metrics line and writes a config with the economy enabled. After the
		// DataSafe.instance call below, "bt" names DataSafe as most used, with 1.
		assertTrue(TestServer.output().contains("[BT] Metrics started."));
		assertEquals("economy:\n  enabled: true\n", Files.readString(Path.of("plugins/ToolPack/config.yml")));
		assertEquals("1.4.1.0", DataSafe.instance().getValue("version").getValue());
		server.console("bt");
		String bt = TestServer.output();
		assertTrue(bt.contains("[CONSOLE] " + ChatColor.AQUA + " version: 1.4.1.0"), bt);
		assertTrue(bt.contains(ChatColor.YELLOW + " highest usage: DataSafe" + ChatColor.GRAY + " (" + ChatColor.DARK_GREEN + "1"), bt);
	}

	@Test
	void btForPlayersAndToolsCountsUsage() throws Exception {
		CraftServer server = TestServer.start();
		CraftPlayer alex = server.join("alex");
		// The player sends /bt through the console chat command. No tool has been used yet on this
		// server, so the highest-usage line reads "keines (0)" in dark red.
		server.console("chat alex /bt");
		assertTrue(alex.received.contains(" §3version: 1.4.1.0"), alex.received.toString());
		assertTrue(alex.received.contains(" §ehighest usage: " + ChatColor.DARK_RED + "keines (0)"));
		server.console("chat alex hello");
		assertTrue(TestServer.output().contains("[CONSOLE] <alex> hello"));

		// Two FileManager instances print the "You're using FileManager" notice once, since its
		// first and last positions match, yet the usage count reaches 2.
		FileManager.instance("a.txt");
		FileManager.instance("b.txt");
		String printed = TestServer.output();
		assertEquals(printed.indexOf("[BT] You're using FileManager of BukkitTools on version 1.0.0.0"),
				printed.lastIndexOf("[BT] You're using FileManager"));
		alex.chat("/bt file");
		// "file" finds FileManager from a lower-case part of its name.
		assertEquals("§7[§3BT§7]§r " + ChatColor.GOLD + "FileManager's §2usage: §a2", alex.received.get(alex.received.size() - 1));
		// An unknown name gets "this tool does not exist!", while a known but unused tool reports
		// a usage of 0.
		server.console("bt nosuch");
		assertTrue(TestServer.output().contains("[CONSOLE] §7[§3BT§7]§r this tool does not exist!"));
		server.console("bt ClickInventory");
		assertTrue(TestServer.output().contains("[CONSOLE] §7[§3BT§7]§r " + ChatColor.GOLD + "ClickInventory's §2usage: §a0"));
	}

	@Test
	void completesTheToolName() throws Exception {
		CraftServer server = TestServer.start();
		// The second word completes to every tool whose name contains the typed text, ignoring
		// case: "Ed" gives both config editors and "chat" both chat tools. A third word gets no
		// suggestions.
		assertEquals(List.of("ConfigEditor", "StaticConfigEditor"), server.tabComplete(server.getConsoleSender(), "bt Ed"));
		assertEquals(List.of("ChatRecognizer", "ChatModifier"), server.tabComplete(server.getConsoleSender(), "bt chat"));
		assertEquals(List.of(), server.tabComplete(server.getConsoleSender(), "bt Ed x"));
	}

	@Test
	void metricsSendAndOptOut() throws Exception {
		CraftServer server = TestServer.start();
		String printed = "";
		// Metrics send on their own, so the loop re-runs "bt" every 100 ms, up to 50 times (about
		// five seconds), until a transfer time shows.
		for (int i = 0; i < 50 && !printed.contains("sec ago"); i++) {
			Thread.sleep(100);
			server.console("bt");
			printed += TestServer.output();
		}
		assertTrue(printed.contains("[Metrics] ToolPack - Tool Usage: Tool-Usage="), printed);
		assertTrue(printed.contains("[Metrics] ToolPack - Usage of every Tool: "), printed);
		assertTrue(printed.contains(" last data transfer: §a0 sec ago"), printed);
		// When absent, the metrics config is written with opt-out false.
		assertEquals("opt-out: false\n", Files.readString(Path.of("plugins/PluginMetrics/config.yml")));

		// With opt-out true, metrics don't start, nothing is sent, and the last transfer reads
		// "never".
		server = TestServer.start("plugins/PluginMetrics/config.yml", "opt-out: true\n");
		server.console("bt");
		printed = TestServer.output();
		assertTrue(printed.contains("[BT] Metrics not started."));
		assertFalse(printed.contains("[Metrics]"));
		assertTrue(printed.contains(" last data transfer: §cnever"));
	}

	@Test
	void economySwitch() throws Exception {
		// The first start writes the config with the economy enabled but makes no JConomy folder.
		// A second start of the same plugins directory launches JConomy, after which a joining
		// player gets a wallet entry.
		TestServer.start();
		assertFalse(Files.exists(Path.of("plugins/JConomy")));
		CraftServer server = CraftServer.start();
		assertTrue(TestServer.output().contains("[JConomy] JConomy v1.0.0.0 aktiviert"));
		server.join("bob");
		assertEquals("bob:\n  money: 0.0\n", Files.readString(Path.of("plugins/JConomy/wallets.yml")));

		// With the economy disabled, "bt economy" answers that JConomy is disabled, and a join
		// writes no JConomy files.
		server = TestServer.start("plugins/ToolPack/config.yml", "economy:\n  enabled: false\n");
		server.console("bt economy");
		assertTrue(TestServer.output().contains("[CONSOLE] §7[§3BT§7]§r " + ChatColor.RED + "JConomy is disabled!"));
		server.join("bob");
		assertFalse(Files.exists(Path.of("plugins/JConomy")));
	}
}

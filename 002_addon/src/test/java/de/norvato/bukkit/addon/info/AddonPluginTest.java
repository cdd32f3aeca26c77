/*
 * Starts an UpdateApi HTTP server on a free port that answers from the versions map, and points
 * the bt.update.url property at it so the plugin's update check asks it. Tests then start the test
 * server, run bt at the console or as a player, and check the printed update, version and usage
 * lines. The second test also checks the up-to-date answer and a URL nothing answers.
 */
package de.norvato.bukkit.addon.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import de.norvato.TestServer;
import updateapi.UpdateApi;

class AddonPluginTest {

	static final Map<String, String> versions = new HashMap<String, String>();
	static HttpServer api;

	@BeforeAll
	static void startApi() throws Exception {
		api = UpdateApi.start(0, versions);
	}

	@BeforeEach
	void pointAtApi() {
		versions.put("11049", "1.4.2.0");
		// Set per test because the no-answer case points it elsewhere; the port is the one the API
		// got by binding to port 0.
		System.setProperty("bt.update.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/api/general.php");
	}

	@AfterAll
	static void stopApi() {
		System.clearProperty("bt.update.url");
		api.stop(0);
	}

	@Test
	void startsAndAnswersBtAtTheConsole() throws Exception {
		CraftServer server = TestServer.start("plugins/ToolPack/config.yml", "economy:\n  enabled: true\n");
		server.console("bt");
		server.console("bt spigot");
		server.console("bt ClickInventory");
		String printed = TestServer.output();
		assertTrue(printed.contains("[CONSOLE] §a[BTU] Version §91.4.2.0§a can be downloaded from spigot!"), printed);
		assertTrue(printed.contains("[CONSOLE] " + ChatColor.AQUA + " version: 1.4.1.1"), printed);
		assertTrue(printed.contains("[CONSOLE]  §6Update! §av§71.4.2.0 §6is available"), printed);
		assertTrue(printed.contains("[CONSOLE] §7[§3BT§7]§r " + ChatColor.GOLD + "SpigotUpdateChecker's §2usage: §a0"), printed);
		assertTrue(printed.contains("[CONSOLE] §7[§3BT§7]§r " + ChatColor.GOLD + "ClickInventory's §2usage: §a0"), printed);
		// Both names contain "Ed" without starting with it, so completion matches inside the name.
		assertEquals(List.of("ConfigEditor", "StaticConfigEditor"), server.tabComplete(server.getConsoleSender(), "bt Ed"));

		CraftPlayer alex = server.join("alex");
		assertEquals("alex:\n  money: 0.0\n", Files.readString(Path.of("plugins/JConomy/banks.yml")));
		alex.chat("/bt");
		// The update line goes only to ops: alex sees it after setOp, in the bold form.
		assertFalse(alex.received.stream().anyMatch(line -> line.contains("Update!")));
		alex.setOp(true);
		alex.chat("/bt");
		assertTrue(alex.received.contains(" §6§lUpdate! §av§71.4.2.0 §6is available"));
	}

	@Test
	void sameVersionOrNoAnswerShowsNoUpdate() throws Exception {
		versions.put("11049", "1.4.1.1");
		CraftServer server = TestServer.start();
		server.console("bt");
		String printed = TestServer.output();
		assertTrue(printed.contains("[BTU] BukkitTools are up to date."), printed);
		assertFalse(printed.contains("Update!"), printed);

		// The socket only reserves a free port and is closed on leaving the block, so the URL
		// names a port with no server behind it.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("bt.update.url", "http://127.0.0.1:" + closed.getLocalPort() + "/api/general.php");
		}
		server = TestServer.start();
		server.console("bt");
		printed = TestServer.output();
		assertFalse(printed.contains("Update!") || printed.contains("up to date"), printed);
	}
}

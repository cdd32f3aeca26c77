/*
 * Exercises three addon helpers against the test server started before each test: PreJoinListener
 * deciding joins through a recording lambda, PlayerTools acting as a player and sending hover and
 * click chat packets, and EssentialsTools reading and writing a player's Essentials data. Players
 * join through server.join, which gives the player or null when refused. Results are read from
 * what players received, the packets their connection recorded and the console output.
 */
package de.norvato.bukkit.addon.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent.Result;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;

class PlayerToolsTest {

	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		server = TestServer.start();
	}

	@Test
	void preJoinFilter() {
		List<Object> asked = new ArrayList<Object>();
		// Records the name, UUID and address it is asked about, three entries per call, and lets
		// through only names starting with "a".
		PreJoinListener filter = new PreJoinListener((name, id, address) -> {
			asked.addAll(List.of(name, id, address));
			return ((String) name).startsWith("a");
		});
		server.getPluginManager().registerEvents(filter, TestServer.plugin(server));
		assertNotNull(server.join("carl"));
		filter.setSuccessResult(Result.ALLOWED);
		filter.setGeneralResult(Result.KICK_WHITELIST);
		assertNotNull(server.join("bert"));
		// carl and bert got in without the filter being asked, even after the results were chosen;
		// the test expects asking to start only once a kick message is set below.
		assertTrue(asked.isEmpty());
		filter.setMessageforKicking("Not for you");

		assertNotNull(server.join("anna"));
		// The offline-mode UUID is derived from "OfflinePlayer:" plus the name, and the address is
		// the loopback one the test server joins from.
		assertEquals(List.of("anna", UUID.nameUUIDFromBytes("OfflinePlayer:anna".getBytes()), InetAddress.getLoopbackAddress()), asked);
		TestServer.output();
		assertNull(server.join("bob"));
		// bob fails the filter, so the general result and the kick message set above are used.
		assertTrue(TestServer.output().contains("[Server] bob was refused (KICK_WHITELIST): Not for you"));

		filter.enableWhiteList(new String[] { "ALEX", "bob" });
		asked.clear();
		assertNotNull(server.join("alex"));
		assertNull(server.join("bob"));
		assertNull(server.join("anna"));
		// Six entries are two asks. "ALEX" lets alex in despite the case, and bob is still asked
		// and refused though listed; anna is not listed and is refused without asking.
		assertEquals(List.of("alex", "bob"), List.of(asked.get(0), asked.get(3)));
		assertEquals(6, asked.size());
		filter.enableWhiteList(new String[0]);
		// An empty list lifts the whitelist, so anna gets in again.
		assertNotNull(server.join("anna"));
	}

	@Test
	void actAsPlayerAndSendChatPackets() {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		PlayerTools tools = PlayerTools.instance();
		tools.chatAsPlayer(alex, "hi all");
		assertEquals("<alex> hi all", bob.received.get(0));
		assertTrue(tools.executeCommandAsPlayer(alex, "bt economy"));
		assertTrue(alex.received.get(alex.received.size() - 1).contains("JConomy's §2usage"));
		tools.openPlayersInventoryToOtherPlayer(alex, bob);
		assertSame(alex.getInventory(), bob.getOpenInventory());

		tools.sendMessageWithHint(alex, "Look", "a hint");
		tools.sendMessageWithHint(alex, "Pre ", "Look", "a hint");
		tools.sendMessageWithHint(alex, "Pre ", "Look", null);
		tools.sendMessageWithHintAndCommand(alex, "Click", "runs bt", "/bt");
		tools.sendMessageWithHintAndCommand(alex, "Pre ", "Click", null, "/bt");
		tools.sendMessageWithHintAndCommand(alex, "Pre ", null, "hint", "/bt");
		// Six calls give four packets. With a null hint the plain form sends nothing, while the
		// command form sends an empty hover; a null message sends nothing.
		assertEquals(List.of("Look {hover: a hint}", "Pre Look {hover: a hint}", "Click {hover: runs bt} {click: run_command /bt}", "Pre Click {hover: } {click: run_command /bt}"),
				alex.getHandle().playerConnection.sent.stream().map(p -> p.getComponent().toString()).toList());
	}

	@Test
	void essentialsUserData() {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		EssentialsTools ess = EssentialsTools.getInstance();
		assertTrue(ess.setMoney(alex, new BigDecimal("100")));
		ess.takeMoney(alex, new BigDecimal("30"));
		assertEquals(new BigDecimal("70"), ess.getMoney(alex));
		// 1E20 is above the maximum, so setMoney reports false and the balance stays 70.
		assertFalse(ess.setMoney(alex, new BigDecimal("1E20")));
		assertEquals(new BigDecimal("70"), ess.balance(alex));

		Location home = new Location(Bukkit.getWorlds().get(0), 1, 2, 3, 0, 0);
		ess.setHome(alex, "base", home);
		// The stored Location object itself comes back.
		assertSame(home, ess.getHome(alex, "base"));
		assertEquals(List.of("base"), ess.getHomes(alex));
		assertTrue(ess.delHome(alex, "base"));
		assertFalse(ess.delHome(alex, "base"));
		assertNull(ess.getHome(alex, "base"));

		ess.sendMail(alex, "hello");
		assertEquals(List.of("hello"), ess.getMails(alex));
		ess.setMails(alex, List.of());
		assertEquals(List.of(), ess.getMails(alex));
		ess.setNick(alex, "Al");
		assertEquals("Al", ess.getNick(alex));
		ess.setMuted(alex, true);
		ess.setAfk(alex, true);
		assertTrue(ess.isMuted(alex) && ess.isAfk(alex) && !ess.isVanished(alex));
		assertEquals("default", ess.getGroup(alex));
		ess.chatAs(alex, "hey");
		assertEquals("<alex> hey", bob.received.get(0));

		// With no player, getMoney throws, while balance, getGroup and delHome fall back to zero,
		// null and false.
		assertThrows(NullPointerException.class, () -> ess.getMoney(null));
		assertEquals(BigDecimal.ZERO, ess.balance(null));
		assertNull(ess.getGroup(null));
		assertFalse(ess.delHome(null, "base"));
	}
}

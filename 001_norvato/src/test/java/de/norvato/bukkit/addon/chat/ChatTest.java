/*
 * Covers the chat tools. ChatRecognizer looks for keywords in a chat line at a chosen matching
 * level. It then either calls a given method, whose true answer cancels the message, or fires
 * KeywordRecognizedEvent, whose cancel flag decides. ChatModifier replaces a permitted sender's
 * line with a ChatFormat template and sends it to players and the console. A player's received
 * list shows which lines reached them, with "<name> message" being the unmodified form. Each test
 * gets two joined players on a new server.
 */
package de.norvato.bukkit.addon.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;
import de.norvato.bukkit.addon.event.KeywordRecognizedEvent;
import de.norvato.bukkit.addon.tools.EssentialsTools;

class ChatTest {

	CraftServer server;
	CraftPlayer alex, bob;

	@BeforeEach
	void start() throws Exception {
		server = TestServer.start();
		alex = server.join("alex");
		bob = server.join("bob");
	}

	@Test
	void recognizerCancelsAsItsMethodAnswers() {
		List<Object> found = new ArrayList<Object>();
		// The method gets the player, the message and the matched keyword and returns true to
		// cancel, so only "hello!" passes through.
		ChatRecognizer recognizer = new ChatRecognizer((player, message, keyword) -> {
			found.addAll(List.of(player, message, keyword));
			return !message.equals("hello!");
		}, new String[] { "hello" }, 3);
		server.getPluginManager().registerEvents(recognizer, TestServer.plugin(server));
		// The console "chat" command makes alex send the line as chat.
		server.console("chat alex Hel lo there");
		assertEquals(List.of(alex, "Hel lo there", "hello"), found);
		assertFalse(bob.received.contains("<alex> Hel lo there"));
		alex.chat("hello!");
		alex.chat("nothing here");
		// "hello!" calls the method, adding three more entries, but is not cancelled. "nothing
		// here" holds no keyword, so the method isn't called and the count stays 6.
		assertEquals(6, found.size());
		assertTrue(bob.received.containsAll(List.of("<alex> hello!", "<alex> nothing here")));
	}

	@Test
	void eachLevelMatchesWiderThanTheOneBelow() {
		// message i is matched from level i on; -1 and 5 are clamped to 0 and 4
		String[] messages = { "hello", "say hello", "say HELLO", "Hel lo there", "h.e-l_l!o" };
		// Each pair builds a new recognizer and calls onPlayerChat directly, without registering
		// it. Level 2, for example, cancels "hello", "say hello" and "say HELLO" but not the
		// spaced or punctuated forms.
		for (int level = -1; level <= 5; level++) {
			for (int i = 0; i < messages.length; i++) {
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(alex, messages[i]);
				new ChatRecognizer((p, m, k) -> true, new String[] { "hello" }, level).onPlayerChat(chat);
				assertEquals(i <= Math.max(level, 0), chat.isCancelled(), level + ": " + messages[i]);
			}
		}
	}

	@Test
	void recognizerWithoutMethodFiresTheEvent() {
		List<String> keywords = new ArrayList<String>();
		// Without a method, the recognizer fires KeywordRecognizedEvent and obeys its cancel flag;
		// the listener below cancels only bob's messages.
		server.getPluginManager().registerEvents(new ChatRecognizer(new String[] { "buy", "sell" }), TestServer.plugin(server));
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onKeyword(KeywordRecognizedEvent event) {
				keywords.add(event.getKeyword());
				event.setCancelled(event.getPlayer() == bob);
			}
		}, TestServer.plugin(server));
		alex.chat("i sell wood");
		// bob's "buy" is cancelled. "Buy" fires no event with this recognizer, so it reaches alex
		// unchanged.
		bob.chat("buy");
		bob.chat("Buy");
		assertEquals(List.of("sell", "buy"), keywords);
		assertEquals(List.of("<alex> i sell wood", "<bob> Buy"), alex.received.subList(alex.received.size() - 2, alex.received.size()));
		// canWork is false for an empty keyword array, and also when the two-argument constructor
		// gets a null method.
		assertFalse(new ChatRecognizer(new String[0]).canWork());
		assertFalse(new ChatRecognizer(null, new String[] { "x" }).canWork());
	}

	@Test
	void modifierBroadcastsTheFormattedLine() {
		ChatFormat format = new ChatFormat();
		// With this setup, & codes are turned into § codes in both the template and the player's
		// message, as "§fhi §cthere" below shows.
		format.setUp("&7[%group%] %pre% %playerDpName% (%playerName%): &f%msg%", true);
		format.setGroupName("admins");
		format.setPrefix("*");
		server.getPluginManager().registerEvents(new ChatModifier(format, "chat.format"), TestServer.plugin(server));
		// Only senders with "chat.format" get the template; bob lacks it, so his line stays "<bob>
		// hey".
		alex.setPermission("chat.format", true);
		alex.setDisplayName("Alex the Great");
		alex.chat("hi &cthere");
		bob.chat("hey");
		assertEquals(List.of("§7[admins] * Alex the Great (alex): §fhi §cthere", "<bob> hey"), alex.received);
		// The formatted line is also printed at the console.
		assertTrue(TestServer.output().contains("[CONSOLE] §7[admins] * Alex the Great (alex): §fhi §cthere"));
	}

	@Test
	void modifierWithEssentials() {
		ChatFormat format = new ChatFormat();
		format.setUp("%iPlayerName% [%group%]: %msg%", false);
		// With Essentials use on, %iPlayerName% takes the Essentials nickname when one is set
		// ("Al") and the plain name otherwise, and %group% falls back to "default".
		format.setUsingEssentials(true);
		ChatModifier modifier = new ChatModifier(format);
		EssentialsTools.getInstance().setNick(alex, "Al");
		// onPlayerChat is called directly, without registering the modifier, and it still sends
		// both lines to bob.
		modifier.onPlayerChat(new AsyncPlayerChatEvent(alex, "hi"));
		modifier.onPlayerChat(new AsyncPlayerChatEvent(bob, "yo"));
		assertEquals(List.of("Al [default]: hi", "bob [default]: yo"), bob.received);

		// With lookup on, a muted sender's message is cancelled and nothing is sent, so bob still
		// holds two lines.
		modifier.setLookUpForEssentials(true);
		EssentialsTools.getInstance().setMuted(bob, true);
		AsyncPlayerChatEvent muted = new AsyncPlayerChatEvent(bob, "let me talk");
		modifier.onPlayerChat(muted);
		assertTrue(muted.isCancelled());
		assertEquals(2, bob.received.size());
	}
}

/*
 * Checks both ways ChatRecognizer reports a keyword. With a method given to its constructor, a
 * recognized message is cancelled and does not reach other players. Without one, it fires a
 * KeywordRecognizedEvent that other listeners may cancel. The level sets how loosely a message has
 * to contain the keyword.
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
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;
import de.norvato.bukkit.addon.event.KeywordRecognizedEvent;

class AddonChatRecognizerTest {

	@Test
	void levelsAndKeywordsChangeWhatMatches() throws Exception {
		CraftServer server = TestServer.start();
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		List<String> found = new ArrayList<String>();
		ChatRecognizer recognizer = new ChatRecognizer((player, message, keyword) -> found.add((String) keyword), new String[] { "hello" });
		server.getPluginManager().registerEvents(recognizer, TestServer.plugin(server));
		alex.chat("Hel lo there");
		recognizer.setLevel(3);
		alex.chat("Hel lo there");
		alex.chat("h.e-l_l!o");
		recognizer.setLevel(9);
		alex.chat("h.e-l_l!o");
		recognizer.setKeyWords(new String[] { "bye" });
		alex.chat("hello");
		// Found twice: at level 3 for the spaced form and at level 9 for the punctuated one;
		// "hello" after switching the keyword to "bye" is not found.
		assertEquals(List.of("hello", "hello"), found);
		// bob sees only the three messages that were not matched.
		assertEquals(List.of("<alex> Hel lo there", "<alex> h.e-l_l!o", "<alex> hello"), bob.received);

		// message i is matched from level i on
		String[] messages = { "hello", "say hello", "say HELLO", "Hel lo there", "h.e-l_l!o" };
		// Level 0 matches only the exact word; 1 adds it inside a sentence, 2 any case, 3 split by
		// spaces and 4 split by punctuation. A negative level acts as 0.
		for (int level = -1; level <= 4; level++) {
			recognizer.setLevel(level);
			recognizer.setKeyWords(new String[] { "hello" });
			for (int i = 0; i < messages.length; i++) {
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(alex, messages[i]);
				// Called directly, so isCancelled shows the recognizer's decision alone.
				recognizer.onPlayerChat(chat);
				assertEquals(i <= Math.max(level, 0), chat.isCancelled(), level + ": " + messages[i]);
			}
		}
	}

	@Test
	void withoutMethodTheEventDecides() throws Exception {
		CraftServer server = TestServer.start();
		CraftPlayer alex = server.join("alex");
		ChatRecognizer recognizer = new ChatRecognizer(new String[] { "buy" });
		assertTrue(recognizer.usingEvent() && recognizer.canWork());
		server.getPluginManager().registerEvents(recognizer, TestServer.plugin(server));
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onKeyword(KeywordRecognizedEvent event) {
				event.setCancelled(event.getMessage().endsWith("!"));
			}
		}, TestServer.plugin(server));
		alex.chat("buy");
		alex.chat("buy now!");
		// The listener cancels the keyword event for "buy now!", and that is the message that
		// never arrives.
		assertEquals(List.of("<alex> buy"), alex.received);
		recognizer.setKeyWords(new String[0]);
		assertFalse(recognizer.canWork());
	}
}

/*
 * Watches chat for configured keywords. On a match it passes the player, the message and the
 * matched keyword either to the EventMethod given at construction or to a fired
 * KeywordRecognizedEvent, and the handler's boolean result becomes the chat event's cancelled
 * state. A sensitivity level from 0 to 4 selects the matching strategy in chatEvent. The check
 * helpers share lastFound, which each sets on a hit before returning, so it holds the keyword
 * matched for the current message.
 */
package de.norvato.bukkit.addon.chat;

import de.norvato.bukkit.addon.event.EventMethod;
import de.norvato.bukkit.addon.event.EventThrower;
import de.norvato.bukkit.addon.event.KeywordRecognizedEvent;
import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class ChatRecognizer extends EventThrower implements Listener {

	public static final String version = "0.1.0.6";

	private void using() {
		About.using(Tool.ChatRecognizer, version);
	}

	private String[] keywords;
	private int level = 1;
	private boolean useEvent;

	public ChatRecognizer(EventMethod eventMethod, String[] keyWords) {
		super(eventMethod);
		keywords = keyWords;
		level = 1;
		useEvent = false;

		using();
	}

	public ChatRecognizer(String[] keywords) {
		super(null);
		this.keywords = keywords;
		level = 1;
		useEvent = true;
		using();
	}

	/**
	 * Only this constructor sets a level; the others keep 1.
	 */
	public ChatRecognizer(EventMethod eventMethod, String[] keyWords, int sensitivityLevel) {
		super(eventMethod);
		keywords = keyWords;
		setLevel(sensitivityLevel);
		useEvent = false;
		using();
	}

	public void setUseEvent(boolean useEvent) {
		this.useEvent = useEvent;
	}

	public boolean usingEvent() {
		return useEvent;
	}

	/**
	 * Out-of-range levels are clamped, so 7 becomes 4 and -2 becomes 0.
	 */
	private void setLevel(int lv) {
		if (lv > 4)
			lv = 4;
		if (lv < 0)
			lv = 0;
		level = lv;
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onPlayerChat(AsyncPlayerChatEvent event) {

		if (event.isCancelled() || !canWork())
			return;

		Player p = event.getPlayer();
		String msg = event.getMessage();

		event.setCancelled(chatEvent(p, msg));
	}

	@Override
	public boolean canWork() {

		// In direct-call mode the base class's canWork must also pass; in event mode only a
		// non-empty keyword array is needed.
		if (useEvent == false) {
			if (super.canWork()) {
				if (keywords != null && keywords.length > 0) {
					return true;
				}
			}
		} else {
			if (keywords != null && keywords.length > 0) {
				return true;
			}
		}

		return false;
	}

	private String lastFound = null;

	private boolean chatEvent(Player p, String msg) {
		boolean event = false;
		switch (level) {
		case 0:
			event = check(msg.trim(), false);
			break;
		case 1:
			event = check(msg.trim(), false) || checkContain(msg.trim(), false);
			break;
		case 2:
			event = check(msg.trim(), true) || checkContain(msg.trim(), true);
			break;
		case 3:
			event = checkNearlyExactly(msg.trim());
			break;
		case 4:
			event = checkExactly(msg.trim());
			break;
		}
		if (event) {
			if (!useEvent) {
				return this.onEventThrow(p, msg, lastFound);
			} else {
				KeywordRecognizedEvent rEvent = new KeywordRecognizedEvent(p, msg, lastFound);
				Bukkit.getServer().getPluginManager().callEvent(rEvent);
				return rEvent.isCancelled();
			}
		} else {
			// Clearing here keeps a keyword from an earlier message from being reported with a
			// later one.
			lastFound = null;
			return false;
		}
	}

	private boolean checkNearlyExactly(String msg) {
		msg = msg.toLowerCase();
		// Removes every space, so keywords broken up by spaces still match as substrings; for
		// example "h e l p" becomes "help".
		while (msg.contains(" ")) {
			msg = msg.replace(" ", "");
		}
		for (String s : keywords) {
			if (msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		}
		return false;
	}

	private boolean checkExactly(String msg) {
		if (check(msg, true)) {
			return true;
		}
		if (checkContain(msg, true)) {
			return true;
		}
		// Word prefixes match here, so "Helping" matches the keyword "help".
		String[] splits = msg.split(" ");
		for (String split : splits) {
			for (String k : keywords) {
				if (split.toLowerCase().startsWith(k.toLowerCase())) {
					lastFound = k;
					return true;
				}
			}
		}
		msg = msg.toLowerCase();
		while (msg.contains(" ")) {
			msg = msg.replace(" ", "");
		}
		for (String s : keywords) {
			if (msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		}
		// Punctuation is stripped from the already lowercased, space-free text, so "h.e.l.p" or
		// "he-lp!" becomes "help".
		while (msg.contains("."))
			msg = msg.replace(".", "");
		while (msg.contains(","))
			msg = msg.replace(",", "");
		while (msg.contains("-"))
			msg = msg.replace("-", "");
		while (msg.contains("_"))
			msg = msg.replace("_", "");
		while (msg.contains("%"))
			msg = msg.replace("%", "");
		while (msg.contains("&"))
			msg = msg.replace("&", "");
		while (msg.contains("="))
			msg = msg.replace("=", "");
		while (msg.contains(":"))
			msg = msg.replace(":", "");
		while (msg.contains(";"))
			msg = msg.replace(";", "");
		while (msg.contains("!"))
			msg = msg.replace("!", "");
		while (msg.contains("?"))
			msg = msg.replace("?", "");
		while (msg.contains("*"))
			msg = msg.replace("*", "");
		while (msg.contains("#"))
			msg = msg.replace("#", "");
		for (String s : keywords) {
			if (msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		}
		return false;
	}

	private boolean checkContain(String msg, boolean ignoreCase) {
		// Splitting on single spaces leaves punctuation attached to words, so "help!" does not
		// equal "help", and repeated spaces yield empty tokens that match only an empty keyword.
		String[] splits = msg.split(" ");
		for (String split : splits)
			for (String s : keywords) {
				if (split.equals(s) && ignoreCase == false) {
					lastFound = s;
					return true;
				}
				if (split.equalsIgnoreCase(s) && ignoreCase) {
					lastFound = s;
					return true;
				}
			}
		return false;
	}

	/**
	 * Compares the whole trimmed message, not single words, against each keyword.
	 */
	private boolean check(String msg, boolean ignoreCase) {
		for (String s : keywords) {
			if (msg.equals(s) && ignoreCase == false) {
				lastFound = s;
				return true;
			}
			if (msg.equalsIgnoreCase(s) && ignoreCase) {
				lastFound = s;
				return true;
			}
		}
		return false;
	}

}

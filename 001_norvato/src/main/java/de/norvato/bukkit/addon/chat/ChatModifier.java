/*
 * Takes over chat for the players it applies to: it formats each message with a ChatFormat,
 * cancels the original event and broadcasts the formatted line to the server instead. Players
 * found muted through EssentialsTools can optionally have their messages dropped, and a permission
 * can limit which players get the custom format.
 */
package de.norvato.bukkit.addon.chat;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;
import de.norvato.bukkit.addon.tools.EssentialsTools;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class ChatModifier implements Listener {

	public static final String version = "0.2.0.0";

	private void using() {
		About.using(Tool.ChatModifier, version);
	}

	private ChatFormat format;
	private String permission;
	private boolean lookUpForEssentials;

	public ChatModifier(ChatFormat format) {

		this.format = format;
		permission = null;
		lookUpForEssentials = false;

		using();
	}

	public ChatModifier(ChatFormat format, String playerPermission) {
		this.format = format;
		permission = playerPermission;

		using();
	}

	public void setLookUpForEssentials(boolean b) {
		lookUpForEssentials = b;
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (event.isCancelled())
			return;

		if (lookUpForEssentials) {
			EssentialsTools t = EssentialsTools.getInstance();

			if (t.isMuted(event.getPlayer())) {
				event.setCancelled(true);
				return;
			}
		}

		// Without a format the message passes through unchanged.
		if (format == null)
			return;

		if (permission != null)
			if (!event.getPlayer().hasPermission(permission))
				return;

		String message = format.message(event.getMessage(), event.getPlayer());

		// Cancelling stops the unformatted line from being sent, so the broadcast is the only
		// copy.
		event.setCancelled(true);

		event.getPlayer().getServer().broadcastMessage(message);
	}

}

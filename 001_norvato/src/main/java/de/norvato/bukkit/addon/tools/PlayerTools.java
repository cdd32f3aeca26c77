/*
 * Player helpers. Chatting, commands and opening inventories go through the Bukkit Player API. The
 * message methods build a JSON chat component string, turn it into a component with the server's
 * serializer and send it as a PacketPlayOutChat on the player's own connection. That needs the
 * v1_8_R3 server classes, because the player is cast to CraftPlayer. About.using is recorded in
 * instance() and after each packet send. Null handling differs between methods: the three-argument
 * sendMessageWithHint checks nothing.
 */
package de.norvato.bukkit.addon.tools;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PlayerTools {

	/**
	 * Version string passed to About.using by instance() and the message senders.
	 */
	public static final String version = "1.0.0.0";

	private PlayerTools() {
	}

	public static PlayerTools instance() {
		About.using(Tool.PlayerTools, version);
		return new PlayerTools();
	}

	/**
	 * Sends a Chat message as the given Player
	 *
	 * @param player
	 *            Player, which shall chat something
	 * @param message
	 *            Message, which shall be send
	 */
	public void chatAsPlayer(Player player, String message) {
		// Null arguments make the call a silent no-op.
		if (player != null && message != null)
			player.chat(message);
	}

	/**
	 * Send a command as the given player.
	 *
	 * @param player
	 *            Player, which shall execute a command
	 * @param command
	 *            Command, which shall executed
	 * @return Executed command?
	 */
	public boolean executeCommandAsPlayer(Player player, String command) {
		// False is returned both for null input and when performCommand reports failure.
		if (player != null && command != null)
			return player.performCommand(command);
		return false;
	}

	/**
	 * Opens a players inventory to an other player
	 *
	 * @param player
	 *            Player, whose inventory shall opened
	 * @param otherplayer
	 *            Player, to who the inventory shall opened
	 */
	public void openPlayersInventoryToOtherPlayer(Player player, Player otherplayer) {
		// The second player is shown the first player's inventory.
		if (player != null && otherplayer != null)
			otherplayer.openInventory(player.getInventory());
	}

	public void sendMessageWithHint(Player player, String message, String hint) {
		// Example: message "Hi", hint "Info" gives {"text": "", "extra":[{ "text": "Hi",
		// "hoverEvent": { "action": "show_text", "value": "Info" } }] }. The empty root text means
		// only the hoverable part is visible.
		String json = "{\"text\": \"\", \"extra\":[{ \"text\": \"" + message + "\", \"hoverEvent\": { \"action\": \"show_text\", \"value\": \"" + hint + "\" } }] }";
		IChatBaseComponent chatMessage = IChatBaseComponent.ChatSerializer.a(json);
		PacketPlayOutChat chat = new PacketPlayOutChat(chatMessage);
		// Works only with a CraftBukkit player; any other Player implementation throws
		// ClassCastException here.
		CraftPlayer craftPlayer = (CraftPlayer) player;
		craftPlayer.getHandle().playerConnection.sendPacket(chat);
		// Recorded after the send, so it is skipped when building or sending the packet throws.
		About.using(Tool.PlayerTools, version);
	}

	public void sendMessageWithHint(Player player, String preMessage, String message, String hint) {
		// Only the player and the hint are required; missing text parts become empty strings.
		if (player == null || hint == null)
			return;
		if (preMessage == null)
			preMessage = "";
		if (message == null)
			message = "";
		// preMessage becomes the root text, shown before the hoverable part and carrying no hover
		// itself.
		String json = "{\"text\": \"" + preMessage + "\", \"extra\":[{ \"text\": \"" + message + "\", \"hoverEvent\": { \"action\": \"show_text\", \"value\": \"" + hint + "\" } }] }";
		IChatBaseComponent chatMessage = IChatBaseComponent.ChatSerializer.a(json);
		PacketPlayOutChat chat = new PacketPlayOutChat(chatMessage);
		CraftPlayer craftPlayer = (CraftPlayer) player;
		craftPlayer.getHandle().playerConnection.sendPacket(chat);
		About.using(Tool.PlayerTools, version);
	}

	public void sendMessageWithHintAndCommand(Player player, String message, String hint, String command) {
		// The player, message and command are required; a missing hint is replaced by an empty
		// string rather than aborting.
		if (command == null || player == null || message == null)
			return;
		if (hint == null)
			hint = "";
		// The clickEvent with run_command makes the client run the command value when the text is
		// clicked, e.g. command "/spawn".
		String json = "{ \"text\": \"\", \"extra\":[{ \"text\": \"" + message + "\", \"hoverEvent\": { \"action\": \"show_text\", \"value\": \"" + hint + "\" }, \"clickEvent\": { \"action\":\"run_command\", \"value\":\"" + command + "\" } }] }";
		IChatBaseComponent chatMessage = IChatBaseComponent.ChatSerializer.a(json);
		PacketPlayOutChat chat = new PacketPlayOutChat(chatMessage);
		CraftPlayer craftPlayer = (CraftPlayer) player;
		craftPlayer.getHandle().playerConnection.sendPacket(chat);
		About.using(Tool.PlayerTools, version);
	}

	public void sendMessageWithHintAndCommand(Player player, String preMessage, String message, String hint, String command) {
		if (command == null || player == null || message == null)
			return;
		if (hint == null)
			hint = "";
		if (preMessage == null)
			preMessage = "";
		// Same layout as the four-argument version, with preMessage as plain root text in front of
		// the clickable, hoverable part.
		String json = "{ \"text\": \"" + preMessage + "\", \"extra\":[{ \"text\": \"" + message + "\", \"hoverEvent\": { \"action\": \"show_text\", \"value\": \"" + hint + "\" }, \"clickEvent\": { \"action\":\"run_command\", \"value\":\"" + command + "\" } }] }";
		IChatBaseComponent chatMessage = IChatBaseComponent.ChatSerializer.a(json);
		PacketPlayOutChat chat = new PacketPlayOutChat(chatMessage);
		CraftPlayer craftPlayer = (CraftPlayer) player;
		craftPlayer.getHandle().playerConnection.sendPacket(chat);
		About.using(Tool.PlayerTools, version);
	}

}

/*
 * Permissions and chat follow simpler rules than CraftBukkit's, as noted at hasPermission and
 * chat.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the server's player: keeps and prints what it receives, the inventory it has open
 * and the item in its hand.
 */
public class CraftPlayer implements Player {

	private final Server server;
	private final String name;
	private final UUID uniqueId;
	private final EntityPlayer handle;
	private final Inventory inventory;
	private final Set<String> permissions = new HashSet<String>();
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private String displayName;
	private boolean online;
	private boolean op;
	private ItemStack itemInHand;
	private Inventory openInventory;

	public CraftPlayer(Server server, String name, UUID uniqueId) {
		this.server = server;
		this.name = name;
		this.uniqueId = uniqueId;
		this.displayName = name;
		this.handle = new EntityPlayer(name);
		this.inventory = new Inventory(this, 36, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// An op has every permission, even one set to false, and registered permission defaults
		// are ignored; in Bukkit an explicit false wins over op.
		return op || permissions.contains(permission);
	}

	public void setPermission(String permission, boolean value) {
		if (value)
			permissions.add(permission);
		else
			permissions.remove(permission);
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * A line beginning with "/" is the player's command, otherwise a chat line that the server
	 * broadcasts unless a listener cancels it.
	 */
	@Override
	public void chat(String message) {
		if (message.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled())
				server.dispatchCommand(this, event.getMessage().substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
		server.getPluginManager().callEvent(event);
		// The line is formatted with the name, whereas Bukkit's default chat format uses the
		// display name.
		if (!event.isCancelled())
			server.broadcastMessage("<" + name + "> " + event.getMessage());
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + name + "] opened inventory " + inventory);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	@Override
	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}

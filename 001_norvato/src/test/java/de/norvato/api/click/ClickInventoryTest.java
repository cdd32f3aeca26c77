/*
 * Exercises ClickInventoryAPI and ClickInventory on a newly started server. A trigger item goes
 * into the player's first slot. Interacting while holding it opens a menu built from ClickItems,
 * and clicking a menu entry cancels the click and runs that entry's command, whose reply lands in
 * the player's received messages. A second test pins the menu size chosen for a given item count
 * and an optional requested size. Each test calls TestServer.start, which empties ./plugins before
 * the server comes up.
 */
package de.norvato.api.click;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;

class ClickInventoryTest {

	/**
	 * The name is the lower-case material name, and the lore is wrapped in an ArrayList holding
	 * "click me", so it stays mutable, unlike List.of.
	 */
	private static ClickItem item(Material type, String command) {
		return new ClickItem(type, 1, type.name().toLowerCase(), new ArrayList<String>(List.of("click me")), command);
	}

	@Test
	void triggerItemOpensMenuAndClickRunsCommand() throws Exception {
		CraftServer server = TestServer.start();
		CraftPlayer alex = server.join("alex");
		Vector<ClickItem> items = new Vector<ClickItem>(List.of(item(Material.DIAMOND, "bt"), item(Material.BOOK, "bt economy"), item(Material.PAPER, "bt")));
		ItemStack trigger = new ItemStack(Material.COMPASS, 1);
		// A null return is what the test takes as success; the trigger then sits in slot 0.
		assertNull(ClickInventoryAPI.create(alex, items, "Menu", trigger));
		assertEquals(trigger, alex.getInventory().getItem(0));

		// The hand is still empty here, so this interaction must open nothing; only after the
		// trigger is held does the same event open the menu.
		server.getPluginManager().callEvent(new PlayerInteractEvent(alex));
		assertNull(alex.getOpenInventory());
		alex.setItemInHand(alex.getInventory().getItem(0));
		server.getPluginManager().callEvent(new PlayerInteractEvent(alex));
		Inventory menu = alex.getOpenInventory();
		assertEquals("Menu", menu.getTitle());
		// Three items fit into one row, so the menu gets the smallest size of 9.
		assertEquals(9, menu.getSize());
		// Slot 1 holds the second item, the BOOK with command "bt economy". Its lore keeps "click
		// me" and gains the command as a gray italic line.
		assertEquals(List.of("click me", "§7§obt economy"), menu.getItem(1).getItemMeta().getLore());

		// Clicking that entry cancels the event, and running "bt economy" leaves a JConomy usage
		// line as the player's newest message.
		InventoryClickEvent click = new InventoryClickEvent(alex, menu, menu.getItem(1));
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		assertTrue(alex.received.get(alex.received.size() - 1).contains("JConomy's §2usage"));

		int received = alex.received.size();
		// A click in the player's own inventory is ignored even on an item equal to a menu item:
		// the event is not cancelled and no message arrives.
		InventoryClickEvent elsewhere = new InventoryClickEvent(alex, alex.getInventory(), items.get(0));
		server.getPluginManager().callEvent(elsewhere);
		assertFalse(elsewhere.isCancelled());
		assertEquals(received, alex.received.size());

		// an empty slot and an item without lore in the menu
		TestServer.output();
		// A null slot and a stone without lore must not make a listener throw, which Bukkit
		// reports as "Could not pass event". output() was cleared just before, so only these two
		// clicks count.
		for (ItemStack plain : new ItemStack[] { null, new ItemStack(Material.STONE, 1) })
			server.getPluginManager().callEvent(new InventoryClickEvent(alex, menu, plain));
		assertFalse(TestServer.output().contains("Could not pass event"));
	}

	@Test
	void menuSize() throws Exception {
		CraftServer server = TestServer.start();
		CraftPlayer alex = server.join("alex");
		List<Integer> sizes = new ArrayList<Integer>();
		// Counts round up to whole rows of 9, with a minimum of 9 and a cap of 54. So 0 and 9 give
		// 9, 10 gives 18, 46 gives 54, and 60 is held at 54.
		for (int count : new int[] { 0, 9, 10, 46, 60 })
			sizes.add(new ClickInventory(alex, new Vector<ClickItem>(Collections.nCopies(count, item(Material.STONE, "bt"))), "t").getInventory().getSize());
		assertEquals(List.of(9, 9, 18, 54, 54), sizes);
		// A requested size of 27 is kept when the items fit. Below, 55 items do not fit in 27, so
		// the menu grows to 54.
		assertEquals(27, new ClickInventory(alex, new Vector<ClickItem>(List.of(item(Material.STONE, "bt"))), "t", 27).getInventory().getSize());
		Vector<ClickItem> many = new Vector<ClickItem>(Collections.nCopies(55, item(Material.STONE, "bt")));
		assertEquals(54, new ClickInventory(alex, many, "t", 27).getInventory().getSize());
	}
}

package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for Bukkit's Inventory: a fixed number of slots.
 */
public class Inventory {

	private final String title;
	private final ItemStack[] contents;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	/**
	 * Puts each item into the first free slot; what finds no slot comes back by its argument index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0)
				left.put(i, items[i]);
			else
				contents[slot] = items[i];
		}
		return left;
	}

	@Override
	public String toString() {
		return title + " " + Arrays.toString(contents);
	}
}

/*
 * Maps trigger items to menu inventories and turns clicks in those menus into player commands.
 * register, called from ClickInventoryAPI.create, stores each item-inventory pair in a static map.
 * Using an item equal to a key opens its inventory. Clicking an item inside any registered
 * inventory runs the command held in that item's last lore line. The map is static and is replaced
 * by each constructor call, so creating another listener discards all earlier registrations.
 */
package de.norvato.api.click;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class ClickInvListener implements Listener {

	private static HashMap<ItemStack, Inventory> invs;
	
	protected static Inventory register(ItemStack item, Inventory inventory){
		About.using(Tool.ClickInventory, ClickInventoryAPI.version);
		// HashMap.put returns the inventory previously mapped to an equal item, or null when the
		// item is new, not the inventory just stored.
		return invs.put(item, inventory);
	}
	
	public Inventory getInventoryForItem(ItemStack stack){
		return invs.get(stack);
	}
	
	protected ClickInvListener(){
		// Assigns the shared static map, so registrations made before this constructor runs are
		// lost.
		invs = new HashMap<ItemStack, Inventory>();
	}
	
	public static ClickInvListener create(About about){
		// The About argument is only checked for null and is otherwise unused here.
		if(about == null) throw new NullPointerException();
		return new ClickInvListener();
	}
	
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(e.getWhoClicked() instanceof Player){
			// containsValue scans every registered inventory with equals, so clicks in
			// unregistered inventories return before any item inspection.
			if(!invs.containsValue(e.getClickedInventory())) return;
			// Empty slots and items without lore carry no command.
			if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getLore() == null) return;
			// Skips items whose display name equals the material's enum name, for example a STONE
			// item named "STONE".
			if(e.getCurrentItem().getType().name().equals(e.getCurrentItem().getItemMeta().getDisplayName())) return;
			// the last lore line holds the colour-prefixed command
			String command = e.getCurrentItem().getItemMeta().getLore().get(e.getCurrentItem().getItemMeta().getLore().size() - 1);
			Player player = (Player) e.getWhoClicked();
			// substring(4) strips the four-character colour prefix that ClickItem puts before the
			// command; a last lore line shorter than four characters throws here.
			player.performCommand(command.substring(4));
			// Cancelling keeps the clicked item in the menu instead of letting the player take it.
			e.setCancelled(true);
		}
	}
	
	/**
	 * 
	 * This listener opens the Inventory, paired to the Item, wich is used.
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		// The lookup relies on ItemStack equality, so the held stack must match the registered one
		// in type, amount and meta.
		if(invs.containsKey(e.getPlayer().getItemInHand())){
			e.getPlayer().openInventory(invs.get(e.getPlayer().getItemInHand()));
		}
	}
}

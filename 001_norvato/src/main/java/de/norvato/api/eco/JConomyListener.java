/*
 * Ensures that every player who joins has a wallet entry and a bank entry, each created at zero
 * when missing.
 */
package de.norvato.api.eco;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * 
 * This Listener is for the Data-Integrity of the JConomy-Economy.
 * 
 * 
 * @version 1.0.0.0
 *
 */
public final class JConomyListener implements Listener {

	/**
	 * HIGH priority runs this after handlers of lower priority, so entries are created before any
	 * monitor-level handler runs.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	public final void onJoin(PlayerJoinEvent e){
		if(!JConomy.hasPlayerWallet(e.getPlayer())){
			JConomy.addPlayerWallet(e.getPlayer());
		}
		if(!JConomy.hasPlayerBank(e.getPlayer())){
			JConomy.addPlayerBank(e.getPlayer());
		}
	}
}

package de.norvato.api.eco;

import de.norvato.bukkit.addon.event.BankInterestEvent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class JConomySheduler implements Runnable {
	
	public JConomySheduler(){
		// Constructing the scheduler marks it as in use for JConomy.
		JConomy.useBankScheduler();	
	}

	@Override
	public void run(){
		OfflinePlayer[] players = Bukkit.getOfflinePlayers();
		double more = 0;
		int pl = 0;
		double zins = JConomy.getBankZins();
		for(OfflinePlayer p: players){
			// Only online players with a bank entry earn interest.
			if(p.isOnline() && JConomy.hasPlayerBank(p)){
				double bal = JConomy.balanceOfPlayer(p, true);
				// A balance of 200 at rate 0.05 earns 10; negative results are refused by
				// depositToPlayer and left out of the total.
				double zmoney = bal*zins;
				if(JConomy.depositToPlayer(p, zmoney, true) == 0)
					more += zmoney;
				pl++;
			}
		}
		
		BankInterestEvent event = new BankInterestEvent(zins, pl, more);
		Bukkit.getPluginManager().callEvent(event);
	}
	
}

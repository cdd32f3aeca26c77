/*
 * Keeps player balances in YAML files under ./plugins/JConomy/: wallets and banks keyed
 * "<name>.money", plus a config holding the money name and interest rate. Every call reloads the
 * needed file from disk and saves the whole file back, with no cache between calls. After saving,
 * deposits and withdrawals fire BalanceChangedEvent with the old and new balance. setUp should run
 * first so the folder and files exist.
 */
package de.norvato.api.eco;

import de.norvato.bukkit.addon.event.BalanceChangedEvent;
import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * 
 * JConomy is a little Economy-API that provides the basic Functions for an Economy.
 * 
 * @version 1.0.0.0
 *
 */
public final class JConomy {

	private static final String path = "./plugins/JConomy/";
	private static final String configPath = "config.yml", banksPath = "banks.yml", walletPath = "wallets.yml";
	
	public static final String version = "1.0.0.0";
	/**
	 * Set when a JConomySheduler is constructed; nothing in the shown code reads it except
	 * usingBankScheduler.
	 */
	private static boolean schedulerUsage = false;
	
	
	/**Not to use in other code!**/
	protected static void useBankScheduler(){
		schedulerUsage = true;
	}
	
	
	/**Not to use in other code!**/
	protected static boolean usingBankScheduler(){
		return schedulerUsage;
		
	}
	
	/**
	 * All Files for setting up an Economy will be created by this method.
	 * @return True, if the files created well and false, if the files did not gone well :(
	 */
	public static boolean setUp(){
		using();
		
		File folder = new File(path);
		// Returns false if the folder is missing and cannot be created.
		if(!folder.exists()){
		   if(!folder.mkdirs()){
			   return false;
		   }
		}
		
		File conf = new File(path+configPath);	
		File eco = new File(path+banksPath);
		File ecowallet = new File(path+walletPath);
		// Files are only created when missing, so existing balances are kept.
		try {
			if(!conf.exists())
				conf.createNewFile();
			if(!eco.exists())
				eco.createNewFile();
			if(!ecowallet.exists())
				ecowallet.createNewFile();
		return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
	}
	
	
	/**
	 * Checks, whether a player has/owns a wallet or not
	 * @param player The player, wherefor you want to check
	 * @return True, if the player owns a wallet
	 */
	public static boolean hasPlayerWallet(OfflinePlayer player){
		YamlConfiguration config = loadWallets();
		// Entries are keyed by player name, so a player who changes name gets a fresh entry.
		if(config.contains(player.getName()))
			return true;
		else
			return false;
	}
	
	public static void addPlayerWallet(OfflinePlayer player){
		if(hasPlayerWallet(player)) return;
		YamlConfiguration config = loadWallets();
		// Stored as a double so getDouble reads back 0.0.
		config.set(player.getName()+".money", (double) 0);
		saveWallets(config);
	}
	
	public static void addPlayerBank(OfflinePlayer player){
		if(hasPlayerBank(player)) return;
		YamlConfiguration config = loadBanks();
		config.set(player.getName()+".money", (double) 0);
		saveBanks(config);
	}
	
	public static boolean hasPlayerBank(OfflinePlayer player){
		YamlConfiguration config = loadBanks();
		if(config.contains(player.getName()))
			return true;
		else
			return false;		
	}
	
	/**
	 * Returns -1 for a negative amount or a null player, otherwise 0; a zero amount returns before
	 * the file is touched or an event fires.
	 */
	public static int depositToPlayer(OfflinePlayer player, double amount, boolean bank){
		if(amount < 0)
			return -1;
		if(player == null)
			return -1;
		if(amount == 0)
			return 0;
		
		YamlConfiguration config;
		if(bank)
			config = loadBanks();
		else
			config = loadWallets();
		// A missing entry reads as 0.0, so a deposit to an unknown player creates the entry with
		// that amount.
		double bal = balanceOfPlayer(player, bank);
		config.set(player.getName()+".money", bal+amount);
		if(bank)
			saveBanks(config);
		else
			saveWallets(config);
		
		BalanceChangedEvent event = new BalanceChangedEvent(player, bal, bal+amount, bank);
		Bukkit.getPluginManager().callEvent(event);
		
		return 0;	
	}
	
	public static double balanceOfPlayer(OfflinePlayer player, boolean bank){
		YamlConfiguration config;
		if(bank)
			config = loadBanks();
		else
			config = loadWallets();
		return config.getDouble(player.getName()+".money");
	}
	
	/**
	 * Returns -2 for invalid input, -1 for insufficient funds and 0 on success; for example, a
	 * balance of 50 and an amount of 80 gives -1 and saves nothing.
	 */
	public static int getFromPlayer(OfflinePlayer player, double amount, boolean bank){
		if(amount < 0)
			return -2;
		if(player == null)
			return -2;
		YamlConfiguration config;
		if(bank)
			config = loadBanks();
		else
			config = loadWallets();
		double bal = balanceOfPlayer(player, bank);
		// A zero amount passes this test and still saves and fires an event with equal old and new
		// balances.
		if(bal >= amount){
			config.set(player.getName()+".money", bal-amount);
			if(bank)
				saveBanks(config);
			else
				saveWallets(config);
			
			BalanceChangedEvent event = new BalanceChangedEvent(player, bal, bal-amount, bank);
			Bukkit.getPluginManager().callEvent(event);
			return 0;
		}else{
			return -1;
		}
	}
	
	public static String getMoneyName(){
		YamlConfiguration config = loadConfig();
		if(config.contains("money_name"))
			return config.getString("money_name");
		else
			return "$";
	}
	
	public static void setMoneyName(String name){
		YamlConfiguration config = loadConfig();
		config.set("money_name", name);
		saveConfig(config);
	}
	
	/**
	 * Uses the default locale's grouping and rounds to at most two decimals, so 1234.567 becomes
	 * "1,234.57" in an English locale.
	 */
	public static String format(double value){
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(value);
	}
	
	/**
	 * Defaults to 0 when "zinsen.money" is missing; JConomySheduler multiplies online players'
	 * bank balances by this rate.
	 */
	public static double getBankZins(){
		YamlConfiguration config = loadConfig();
		if(config.contains("zinsen.money"))
			return config.getDouble("zinsen.money");
		else
			return 0;
	}
	
	private static YamlConfiguration loadWallets(){
		using();
		File file = new File(path+walletPath);
		return YamlConfiguration.loadConfiguration(file);
	}
	
	private static YamlConfiguration loadBanks(){
		using();
		File file = new File(path+banksPath);
		return YamlConfiguration.loadConfiguration(file);
	}
	
	private static YamlConfiguration loadConfig(){
		using();
		File file = new File(path+configPath);
		return YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Save failures are only printed, not thrown, so callers go on and still fire their events.
	 */
	private static void saveConfig(YamlConfiguration cfg){
		try {
			cfg.save(new File(path+configPath));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("ERROR while saving config.");			
		}	
	}
	
	private static void saveBanks(YamlConfiguration banks){
		try {
			banks.save(new File(path+banksPath));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("ERROR while saving banks.");			
		}	
	}
	
	private static void saveWallets(YamlConfiguration wallets){
		try {
			wallets.save(new File(path+walletPath));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("ERROR while saving wallets.");			
		}	
	}
	
	private static void using(){
		About.using(Tool.JConomy, version);
	}
}

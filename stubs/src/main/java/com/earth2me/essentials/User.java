/*
 * Keeps one player's Essentials data in memory. Unlike Essentials, the group is always "default"
 * and isVanished is always false, since neither can be set.
 */
package com.earth2me.essentials;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ess3.api.MaxMoneyException;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for an Essentials user: money, nickname, homes, mails, mute, afk, vanish and group of
 * one player.
 */
public class User {

	private static final BigDecimal MAX_MONEY = new BigDecimal("10000000000000");

	private final Player base;
	private final Map<String, Location> homes = new LinkedHashMap<String, Location>();
	private List<String> mails = new ArrayList<String>();
	private BigDecimal money = BigDecimal.ZERO;
	private String nickname;
	private final String group = "default";
	private final boolean vanished = false;
	private boolean muted, afk;

	public User(Player base) {
		this.base = base;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal value) throws MaxMoneyException {
		if (value.compareTo(MAX_MONEY) > 0)
			throw new MaxMoneyException();
		money = value;
	}

	public void takeMoney(BigDecimal value) {
		money = money.subtract(value);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nick) {
		nickname = nick;
	}

	public void setHome(String name, Location location) {
		homes.put(name.toLowerCase(), location);
	}

	/**
	 * null for a home that does not exist.
	 */
	public Location getHome(String name) throws Exception {
		return homes.get(name.toLowerCase());
	}

	public List<String> getHomes() {
		return new ArrayList<String>(homes.keySet());
	}

	public void delHome(String name) throws Exception {
		if (homes.remove(name.toLowerCase()) == null)
			throw new Exception("Home " + name + " does not exist.");
	}

	public List<String> getMails() {
		return new ArrayList<String>(mails);
	}

	public void setMails(List<String> mails) {
		this.mails = new ArrayList<String>(mails);
	}

	public void addMail(String mail) {
		mails.add(mail);
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean isAfk() {
		return afk;
	}

	public void setAfk(boolean afk) {
		this.afk = afk;
	}

	@Deprecated
	public boolean isVanished() {
		return vanished;
	}

	public String getGroup() {
		return group;
	}

	public void chat(String message) {
		base.chat(message);
	}
}

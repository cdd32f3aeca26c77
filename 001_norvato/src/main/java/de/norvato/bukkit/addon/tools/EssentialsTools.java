/*
 * Wraps the Essentials plugin's per-player User records, with one method per operation.
 * getInstance looks the plugin up by name and passes it to the private constructor, which records
 * the use through About.using and keeps it. Every operation resolves the User through getUser and
 * then delegates to it. When no User is found, balance returns zero, getHome, getHomes and
 * getGroup return null, delHome returns false, and every other method throws NullPointerException.
 */
package de.norvato.bukkit.addon.tools;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.math.BigDecimal;
import java.util.List;

import net.ess3.api.MaxMoneyException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class EssentialsTools {

	/**
	 * Version string passed to About.using when an instance is built.
	 */
	public static final String version = "0.1.0.0";

	private Essentials ess;

	private EssentialsTools(Essentials ess) {
		About.using(Tool.EssentialsTools, version);
		// The check runs after About.using, so the use is recorded even when construction fails
		// here.
		if (ess == null)
			throw new NullPointerException();
		this.ess = ess;
	}

	public static EssentialsTools getInstance() {
		// Yields null when no plugin named "Essentials" is loaded; a plugin under that name that
		// is not an Essentials instance makes the cast below throw ClassCastException.
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("Essentials");
		if (plugin == null)
			throw new NullPointerException();
		// Nothing is cached, so each call builds a new wrapper around the current plugin object.
		return new EssentialsTools((Essentials) plugin);
	}

	public Essentials getEssentials() {
		return this.ess;
	}

	public void takeMoney(Player player, BigDecimal money) {
		User user = getUser(player);
		if (user != null)
			user.takeMoney(money);
		else
			throw new NullPointerException();
	}

	/**
	 * Differs from getMoney only for a missing user: this returns zero, while getMoney throws.
	 */
	public BigDecimal balance(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getMoney();
		else
			return new BigDecimal(0);
	}

	/**
	 * Returns true after a successful set and false when Essentials throws MaxMoneyException; a
	 * missing user still throws instead of returning false.
	 */
	public boolean setMoney(Player player, BigDecimal money) {
		User user = getUser(player);
		if (user != null) {
			try {
				user.setMoney(money);
			} catch (MaxMoneyException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		} else {
			throw new NullPointerException();
		}
	}

	public void setNick(Player player, String newNick) {
		User user = getUser(player);
		if (user != null)
			user.setNickname(newNick);
		else
			throw new NullPointerException();
	}

	public void setHome(Player player, String name, Location loc) {
		User user = getUser(player);
		if (user != null)
			user.setHome(name, loc);
		else
			throw new NullPointerException();
	}

	public void setMails(Player player, List<String> mails) {
		User user = getUser(player);
		if (user != null)
			user.setMails(mails);
		else
			throw new NullPointerException();
	}

	public void setMuted(Player player, boolean muted) {
		User user = getUser(player);
		if (user != null)
			user.setMuted(muted);
		else
			throw new NullPointerException();
	}

	/**
	 * The suppressed warning comes from the isVanished call on User.
	 */
	@SuppressWarnings("deprecation")
	public boolean isVanished(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.isVanished();
		else
			throw new NullPointerException();
	}

	public boolean isAfk(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.isAfk();
		else
			throw new NullPointerException();
	}

	public List<String> getMails(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getMails();
		else
			throw new NullPointerException();
	}

	public BigDecimal getMoney(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getMoney();
		else
			throw new NullPointerException();
	}

	/**
	 * Null covers two cases, a missing user and any exception from the home lookup, so callers
	 * cannot tell them apart.
	 */
	public Location getHome(Player player, String homeName) {
		User user = getUser(player);
		if (user != null) {
			try {
				return user.getHome(homeName);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	public List<String> getHomes(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getHomes();
		else
			return null;
	}

	public String getGroup(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getGroup();
		else
			return null;
	}

	/**
	 * True only when the user exists and delHome completes without an exception.
	 */
	public boolean delHome(Player player, String name) {
		User user = getUser(player);
		if (user != null) {
			try {
				user.delHome(name);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	public void chatAs(Player player, String nachricht) {
		User user = getUser(player);
		if (user != null)
			user.chat(nachricht);
		else
			throw new NullPointerException();
	}

	public void sendMail(Player player, String mail) {
		User user = getUser(player);
		if (user != null)
			user.addMail(mail);
		else
			throw new NullPointerException();
	}

	public void setAfk(Player player, boolean afk) {
		User user = getUser(player);
		if (user != null)
			user.setAfk(afk);
		else
			throw new NullPointerException();
	}

	public boolean isMuted(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.isMuted();
		else
			throw new NullPointerException();
	}

	public String getNick(Player player) {
		User user = getUser(player);
		if (user != null)
			return user.getNickname();
		else
			throw new NullPointerException();
	}

	/**
	 * Every public method except getEssentials goes through this lookup and treats a null result
	 * as no user.
	 */
	private User getUser(Player player) {
		return this.ess.getUser(player);
	}
}

/*
 * Turns a template into a finished chat line for one player by substituting placeholders for the
 * message, name, display name, Essentials nickname, group and prefix, then optionally translating
 * alternate color codes. setUp must run before message, because message calls replace on the
 * stored format. The setters only store values that message reads on each call.
 */
package de.norvato.bukkit.addon.chat;

import de.norvato.bukkit.addon.tools.EssentialsTools;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class ChatFormat {

	private char colorCodeCharacter = '&';
	private String format;
	public static final String groupReplacement = "%group%";
	public static final String playerNameReplacement = "%playerName%";
	public static final String playerDisplayNameReplacement = "%playerDpName%";
	public static final String messageReplacement = "%msg%";
	public static final String prefixReplacement = "%pre%";
	
	/**
	 * Dieser Platzhalter wird nur bei der Verwendung von {@link EssentialsTools} benötigt!
	 */
	
	public static final String essentialsNameReplacement = "%iPlayerName%";
	
	private String group = null;
	private String prefix = null;
	private boolean replaceColors = true;
	
	private boolean essentials = false;
	
	public void setColorCodeCharacter(char cc){
		// A space is not accepted as the color code character and falls back to '&'.
		if(cc == ' ')
			cc = '&';
		colorCodeCharacter = cc;
	}
	
	public void setUp(String format, boolean replaceColors){
		this.format = format;
		this.replaceColors = replaceColors;
	}
	
	public void setGroupName(String name){
		group = name;
	}
	
	public void setPrefix(String pre){
		prefix = pre;
	}
	
	public void setUsingEssentials(boolean using){
		essentials = using;
	}
	
	public String message(String message, Player p){
		// The message goes in first, so placeholder text or color codes that a player types are
		// also substituted and translated by the later steps.
		String result = format.replace(messageReplacement, message).replace(playerNameReplacement, p.getName());
		String group = this.group;
		
		if(essentials){
			final EssentialsTools t = EssentialsTools.getInstance();
			String nick = t.getNick(p);
			if(nick == null)
				nick = p.getDisplayName();
			result = result.replace(essentialsNameReplacement, nick);
			// With Essentials the looked-up group overrides any name from setGroupName for this
			// message only.
			group = t.getGroup(p);
		}
		
		result = result.replace(playerDisplayNameReplacement, p.getDisplayName());
		
		// With no group or prefix set, the placeholder stays in the output as literal text.
		if(group != null)
			result = result.replace(groupReplacement, group);
		if(prefix != null)
			result = result.replace(prefixReplacement, prefix);
		
		if(replaceColors)
			result = ChatColor.translateAlternateColorCodes(colorCodeCharacter, result);
		
		return result;
	}
}

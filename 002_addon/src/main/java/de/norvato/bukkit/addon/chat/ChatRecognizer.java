package de.norvato.bukkit.addon.chat;

import de.norvato.bukkit.addon.event.EventMethod;
import de.norvato.bukkit.addon.event.EventThrower;
import de.norvato.bukkit.addon.event.KeywordRecognizedEvent;
import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * 
 * Values:
 * <table>
 * 		<tr>
 * 			<th>Value
 * 			<th>Description
 * 			<th>Use case
 * 		<tr>
 * 			<td>0
 * 			<td>the complete message has to equal a keyword
 * 			<td>Music
 * 		<tr>
 * 			<td>1
 * 			<td>the complete message or a single word has to equal a keyword
 * 			<td>Bots
 * 		<tr>
 * 			<td>2
 * 			<td>search keywords with empty spaces inside of the string or when they're at the start or end position
 * 			<td>Commands(advanced)
 * 		<tr>
 * 			<td>3
 * 			<td>search keywords with no empty spaces, so everything before or after the keyword is removed. Capitals are ignored
 * 			<td>Commands(normal)
 * 		<tr>
 * 			<td>4
 * 			<td>best for finding comands
 * 			<td>Commands(hard)
 * </table>
 * 
 * 
 * <h1>version 0.1.0.6</h1>
 * 
 *
 */
public final class ChatRecognizer extends EventThrower implements Listener{
	
	
	/**
	 * Passed to About.using on every construction, so it is what the usage log line prints for
	 * this tool.
	 */
	public static final String version = "0.1.0.6";
	
	private boolean useEvent;
	
	private void using(){
		// Precondition: About.onEnable must already have run, because About.using reads the static
		// usage map that is only created there. Every constructor calls this, so each new instance
		// adds one to the ChatRecognizer count.
		About.using(Tool.ChatRecognizer, version);
	}
	
	/**
	 * Always kept within 0..4 by setLevel. chatEvent dispatches on this value.
	 */
	private int level = 1;
	/**
	 * Can be null or empty. canWork reports false in that case, and onPlayerChat then skips the
	 * chat.
	 */
	private String[] keywords;
	
	/**
	 * Creates a new {@link ChatRecognizer}
	 * 
	 * <p>
	 * Creates a new {@link ChatRecognizer} with the following information:
	 * <table>
	 * 	<tr>
	 * 		<td>Sensitivity
	 * 		<td>1
	 * 	<tr>
	 * 		<td>used method
	 * 		<td>{@link KeywordRecognizedEvent}
	 * 	<tr>
	 * 		<td>used keywords
	 * 		<td>first parameter
	 * </table>
	 * 
	 * 
	 * </p>
	 * @param keyWords a list of all used keywords
	 */
	public ChatRecognizer(String[] keyWords) {
		// No event method is given, so matches are reported by posting a KeywordRecognizedEvent
		// instead.
		super(null);
		keywords=keyWords;
		setLevel(1);
		useEvent = true;
		using();
	}
	
	/**
	 * Creates a new {@link ChatRecognizer}
	 * 
	 * <p>
	 * Creates a new {@link ChatRecognizer} with the following information:
	 * <table>
	 * 	<tr>
	 * 		<td>used keywords
	 * 		<td>first parameter
	 * 	<tr>
	 * 		<td>method when recognized
	 * 		<td>second parameter
	 * </table>
	 * 
	 * 
	 * </p>
	 * @param eventMethod the method that will be used whenever the plugin recognizes keyWords in a chat line
	 * @param keyWords a list of all used keywords, you wanna recognize
	 */
	public ChatRecognizer(EventMethod eventMethod, String[] keyWords) {
		super(eventMethod);
		keywords=keyWords;
		setLevel(1);
		useEvent = false;
		using();
	}
	
	/**
	 * Creates a new {@link ChatRecognizer}.
	 * 
	 * @param eventMethod the method that will be used whenever the plugin recognizes a keyword in a chat line
	 * @param keyWords a list of all used keywords, you wanna recognize
	 * @param sensitivityLevel between 0-4, levels in that should be sensitive
	 */
	public ChatRecognizer(EventMethod eventMethod, String[] keyWords, int sensitivityLevel) {
		super(eventMethod);
		keywords=keyWords;
		setLevel(sensitivityLevel);
		useEvent = false;
		using();
	}

	/**
	 * @param useEvent true, if an {@link KeywordRecognizedEvent} should be thrown instead of calling the event method
	 */
	public void setUseEvent(boolean useEvent){
		this.useEvent = useEvent;
	}
	
	/**
	 * @return true, if an {@link KeywordRecognizedEvent} will be thrown,
	 * false otherwise
	 */
	public boolean usingEvent(){
return 		useEvent;
	}

	/**
	 * levels:
	 * <table>
	 * 		<tr>
	 * 			<th>Value
	 * 			<th>Description
	 * 			<th>Use case
	 * 		<tr>
	 * 			<td>0
	 * 			<td>the complete message has to equal a keyword
	 * 			<td>Music
	 * 		<tr>
	 * 			<td>1
	 * 			<td>the complete message or a single word has to equal a keyword
	 * 			<td>Bots
	 * 		<tr>
	 * 			<td>2
	 * 			<td>search keywords with empty spaces inside of the string or when they're at the start or end position
	 * 			<td>Commands(advanced)
	 * 		<tr>
	 * 			<td>3
	 * 			<td>search keywords with no empty spaces, so everything before or after the keyword is removed. Capitals are ignored
	 * 			<td>Commands(normal usage)
	 * 		<tr>
	 * 			<td>4
	 * 			<td>best for finding comands
	 * 			<td>Commands(hard)
	 * </table>
	 * 
	 * 
	 * 
	 * @param lv between 0-4
	 */
	public void setLevel(int lv){
		// Out-of-range values are clamped rather than rejected. For example, 7 becomes 4 and -2
		// becomes 0.
		if(lv > 4) lv = 4;
		if(lv < 0 ) lv = 0;
		level = lv;
	}
	
	public void setKeyWords(String[] keys){
		this.keywords = keys;
	}
	
	/**
	 * HIGHEST priority runs after lower-priority listeners. Cancelled events are still delivered
	 * but dropped on the next line.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=false)
	public void onPlayerChat(AsyncPlayerChatEvent event){
		if(event.isCancelled() || !canWork())return;
		Player p = event.getPlayer();
		String msg = event.getMessage();
		// The chat message is cancelled exactly when a keyword matched and the handler or event
		// asked for cancellation.
		event.setCancelled(chatEvent(p, msg));
	}
	
	@Override
	public boolean canWork() {
		
		// With an event method, the parent's check and a non-empty keyword list are both required.
		// With events, only a non-empty keyword list is.
		if(!useEvent){
			if(super.canWork() && keywords != null && keywords.length>0 )
				return true;
		}else
			if(keywords != null && keywords.length > 0 )
				return true;
		return false;
	}
	
	/**
	 * Holds the keyword from the most recent successful check. It is shared by all chats and reset
	 * to null when nothing matches.
	 */
	private String lastFound = null;
	
	private boolean chatEvent(Player p, String msg){
		boolean event = false;
		
		
		// Every level works on the trimmed message. Levels 0 and 1 compare case-sensitively, and
		// levels 2 to 4 ignore case. For example, "play Music" with keyword "music" matches from
		// level 2 up.
		switch (level) {
		case 0: event =  check(msg.trim(), false);
			break;
		case 1:	event = check(msg.trim(), false) || checkContain(msg.trim(), false);
			break;
		case 2:	event = check(msg.trim(), true) || checkContain(msg.trim(), true);
			break;
		case 3:	event = checkNearlyExactly(msg.trim());
			break;
		case 4:	event = checkExactly(msg.trim());
		default:
			break;
		}
		// useEvent: throw a KeywordRecognizedEvent, otherwise call the event method
		if(event){
			// The returned value becomes the chat event's cancelled flag.
			if(!useEvent)
				return onEventThrow(p, msg, lastFound);
			else{
				KeywordRecognizedEvent rEvent = new KeywordRecognizedEvent(p, msg, lastFound);
				Bukkit.getServer().getPluginManager().callEvent(rEvent);
				return rEvent.isCancelled();
			}
		}
		lastFound=null;
		return false;
	}
	
	private boolean checkNearlyExactly(String msg){
		msg = msg.toLowerCase();
		// String.replace removes every occurrence, so the loop body runs at most once. A keyword
		// that contains a space can never match here.
		while (msg.contains(" ")) {
			msg = msg.replace(" ", "");
		}
		for (String s : keywords) 
			if(msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		return false;
	}
	
	/**
	 * Tries progressively looser matches and stops at the first hit: whole message, whole word,
	 * word prefix, space-stripped substring, then symbol-stripped substring.
	 */
	private boolean checkExactly(String msg){
		if(check(msg, true)) return true;
		if(checkContain(msg, true)) return true;
		// a word starts with a keyword
		for (String split :msg.split(" ")) {
			for(String k : keywords){
				if(split.toLowerCase().startsWith(k.toLowerCase())) {
					lastFound = k;
					return true;
				}
			}
		}
		
		// Lowercased only after the word checks, which compare case-insensitively themselves.
		msg=msg.toLowerCase();
		
		while (msg.contains(" ")) {
			msg = msg.replace(" ", "");
		}
		for (String s : keywords) 
			if(msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		
		// strip symbols
		while (msg.contains(".")) {
			msg = msg.replace(".", "");
		}
		while (msg.contains(",")) {
			msg = msg.replace(",", "");
		}
		while (msg.contains("-")) {
			msg = msg.replace("-", "");
		}
		while (msg.contains("_")) {
			msg = msg.replace("_", "");
		}
		while (msg.contains("%")) {
			msg = msg.replace("%", "");
		}
		while (msg.contains("&")) {
			msg = msg.replace("&", "");
		}
		while (msg.contains("=")) {
			msg = msg.replace("=", "");
		}
		while (msg.contains(":")) {
			msg = msg.replace(":", "");
		}
		while (msg.contains(";")) {
			msg = msg.replace(";", "");
		}
		while (msg.contains("!")) {
			msg = msg.replace("!", "");
		}
		while (msg.contains("?")) {
			msg = msg.replace("?", "");
		}
		while (msg.contains("*")) {
			msg = msg.replace("*", "");
		}
		while (msg.contains("#")) {
			msg = msg.replace("#", "");
		}
		for (String s : keywords) 
			if(msg.contains(s.toLowerCase())) {
				lastFound = s;
				return true;
			}
		return false;
	}
	
	private boolean checkContain(String msg, boolean ignoreCase){
		// Splits on single spaces, so consecutive spaces yield empty words.
		for (String split :msg.split(" ")) {
			for(String s : keywords){
				// ignoreCase selects which of the two comparisons can succeed.
				if(split.equals(s) && !ignoreCase) {
					lastFound = s;
					return true;
				}
				if(split.equalsIgnoreCase(s) && ignoreCase) {
					lastFound = s;
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean check(String msg, boolean ignoreCase){
		//level 0 = complete string is same
		for (String s : keywords) {
			if(msg.equals(s) && !ignoreCase) {
				lastFound = s;
				return true;
			}
			if(msg.equalsIgnoreCase(s) && ignoreCase) {
				lastFound = s;
				return true;
			}
		}
		return false;
	}
}

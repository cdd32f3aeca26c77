package de.norvato.bukkit.addon.tools;

import de.norvato.bukkit.addon.event.EventMethod;
import de.norvato.bukkit.addon.event.EventThrower;
import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent.Result;

/**
 * Decides the pre-login result from the whitelist and onEventThrow, and does nothing until canWork
 * holds.
 */
public final class PreJoinListener extends EventThrower implements Listener {

	/**
	 * Version des Tools
	 */
	public final static String version = "0.1.1.2";


	/**
	 * Dieses Tool benachrichtigen, dass es auf benutzt wird
	 */
	private void using(){
		About.using(Tool.PreJoinListener, version);
	}

	/**
	 * gibt <code>true</code> zurück, wenn dieser Prejoin nur für bestimmte Namen funktiert.
	 */
	private boolean whitelist = false;

	/**
	 * Was zurückgegeben wird, wenn nicht alle Tests stimmen. Kann <code>NULL</code> sein.
	 */
	private Result elseResult = null;

	/**
	 * Was zurückgegeben wird, wenn alle Tests stimmen. Kann <code>NULL</code> sein.
	 */
	private Result successResult = null;

	/**
	 * Wenn das EVent auf "Denied" stehen sollte, kann man hiermit die Kick Nachricht valten.
	 */
	private String message = null;

	/**
	 * Playername der Spieler, die Joinen dürfen. Wenn <code>NULL</code> beim Filtern der Name an das Event weitergegeben
	 */
	private String[] playerNameList = null;



	/**
	 * Kostruktor des Tools
	 */
	public PreJoinListener(EventMethod eventMethod) {
		super(eventMethod);
		using();
	}

	/**
	 * Setzt die Kicknachricht, wenn der Prejoin auf "Denied" steht.
	 * @param msg
	 */
	public void setMessageforKicking(String msg){ message = msg; }

	/**
	 * Setzt das Alternative Ergebnis. Wird auch bei Weitergabe des Event an Java verwendet.
	 * @param result
	 */
	public void setGeneralResult(Result result){ elseResult = result; }

	/**
	 * Setzt das Ergebnis bei Erfolg.
	 * @param result
	 */
	public void setSuccessResult(Result result){ successResult = result; }

	/**
	 * Erlaubt einen bestimmten Spielernamen Zugriff auf den Server.
	 * @param nameList
	 */
	public void enableWhiteList(String[] nameList){
		playerNameList = nameList;
		// Whitelist turns on only for a non-null, non-empty list, so an empty array acts as
		// disabled.
		if(nameList == null) whitelist = false;
		else if(nameList.length > 0) whitelist = true;
		else whitelist = false;
	}

	/**
	 * Leert die Whitelist
	 */
	public void disableWhiteList(){
		whitelist = false;
		playerNameList = null;
	}

	@Override
	public boolean canWork() {
		// Success result, general result and kick message must all be set, or logins pass
		// unchanged.
		if(super.canWork() && (successResult != null && elseResult != null && message != null)){
			return true;
		}else return false;
	}

	/**
	 * HIGHEST runs after lower priorities, so the result set here overrides theirs.
	 */
	@SuppressWarnings("unused")
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPreJoin(AsyncPlayerPreLoginEvent event) {
		if(!canWork()) return;
		// Set on every login, but it only shows when the chosen result denies.
		event.setKickMessage(message);

		// No name check here: every login goes to onEventThrow.
		if (!whitelist) { //Name ist egal, wenn nicht auf Whitelist temperiert. wird aber trotzdem weitergegeben. WIRD NICHT PRÜFEN!!
			if(onEventThrow(event.getName(), event.getUniqueId(), event.getAddress())) //Wenn das Event nun erlaubt ist.
				event.setLoginResult(this.successResult);
			else
				event.setLoginResult(elseResult);
		}else{
			boolean nameFound = false;
			for(String playername : playerNameList){
				// Names match case-insensitively, and the loop keeps scanning after a hit.
				if(playername.equalsIgnoreCase(event.getName())) nameFound = true;
			}
			// Unlisted names get the general result without calling onEventThrow.
			if(nameFound){
				if(onEventThrow( event.getName()  , event.getUniqueId(), event.getAddress()))
					event.setLoginResult(this.successResult);
				else
					event.setLoginResult(elseResult);
			}else event.setLoginResult(elseResult);
			return;
		}
	}
}

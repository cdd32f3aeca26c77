package de.norvato.bukkit.addon.event;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.HandlerList;

/**
 * Properties of this class: Event if a players balance changed
 */
public final class BalanceChangedEvent extends JConomyEvent {

    @Override
    public HandlerList getHandlers() {
        return list;
    }

    /**
     * One list shared by all instances; Bukkit keeps the listeners for this event class in it.
     */
    private static final HandlerList list = new HandlerList();

    public static HandlerList getHandlerList() {
        return list;
    }

    /**
     * The player on which balance changes
     */
    private final OfflinePlayer player;

    /**
     * The balance before the change
     */
    private final double old;

    /**
     * The new balance
     */
    private final double actual;

    /**
     * True if it is a bank account and change
     */
    private final boolean bank;

    /**
     * Constructs the event
     *
     * @param player The player on which balance changes
     * @param oldBalance The balance before the change
     * @param newBalance The new balance
     * @param bank True if it is a bank account and change
     */
    public BalanceChangedEvent(OfflinePlayer player, double oldBalance, double newBalance,boolean bank) {
        // The no-argument Event constructor marks the event as synchronous, so it is meant to be
        // fired on the main server thread.
        super();
        this.player = player;
        // Both balances are stored as given and no difference is kept, so listeners compute the
        // change; 100 to 75 is -25.
        old = oldBalance;
        actual = newBalance;
        this.bank=bank;
    }

    /**
     * Gets if the transfer change was a bank transfer
     * @return True if it is a bank account and change
     */
    public boolean isBankTransfer() {
        return bank;
    }

    /**
     * Gets the money in account before the change
     * @return Money before change
     */
    public double getOldBalance() {
        return old;
    }

    /**
     * Gets the money in account after the change
     * @return Money after change
     */
    public double getNewBalance() {
        return actual;
    }

    /**
     * Gets the in event affected player
     * @return The player
     */
    public OfflinePlayer getPlayer() {
        return player;
    }

}

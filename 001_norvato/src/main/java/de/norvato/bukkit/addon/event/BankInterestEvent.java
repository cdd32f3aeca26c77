package de.norvato.bukkit.addon.event;

import org.bukkit.event.HandlerList;

/**
 * Properties of this class: An event called, if the Interest was given
 */
public final class BankInterestEvent extends JConomyEvent{

    @Override
    public HandlerList getHandlers() {
        return list;
    }

    /**
     * One list shared by every instance of this event class.
     */
    private static final HandlerList list = new HandlerList();

    public static HandlerList getHandlerList(){
        return list;
    }

    /**
     * The interest which was given out
     */
    private final double interest;

    /**
     * Amount of players which received the interest
     */
    private final int players;

    /**
     * The absolute amount of fresh money that was given to the players
     */
    private final double moreMoney;

    /**
     * Constructor to construct the in-class objects
     * @param interest The interest which was given out
     * @param players Amount of players which received the interest
     * @param additionalMoney The absolute amount of fresh money that was given to the players
     */
    public BankInterestEvent(double interest, int players, double additionalMoney) {
        // No super call is written, so the implicit Event constructor makes this a synchronous
        // event.
        this.interest=interest;
        this.players=players;
        this.moreMoney=additionalMoney;
    }

    /**
     * Gets the money which was given out additionally
     * @return Fresh amount of money
     */
    public double getFreshMoney(){
        // This is the total added across all receiving players, not the amount per player.
        return moreMoney;
    }

    /**
     * Gets the interest which was given out to the players
     * @return The interest as double
     */
    public double getInterest(){
        return interest;
    }

    /**
     * Gets the amount of players who received the interest
     * @return Amount of players
     */
    public int getPlayers(){
        return players;
    }

}

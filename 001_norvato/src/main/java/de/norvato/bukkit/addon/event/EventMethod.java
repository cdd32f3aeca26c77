package de.norvato.bukkit.addon.event;

/**
 * Implement this interface to provide an Eventmethod
 */
public interface EventMethod {

    /**
     * This method is called on every {@link EventThrower}
     * @param info1 An object of information
     * @param info2 An object of information
     * @param info3 An object of information
     * @return The result of handling the event
     */
    boolean eventHappened(Object info1,Object info2,Object info3);
}

package de.norvato.bukkit.addon.event;

/**
 * Properties of this class: Calls the {@link EventMethod} given from invoking thread
 */
public abstract class EventThrower {

    /**
     * Set only in the constructor; may be null, which canWork reports.
     */
    private EventMethod eventMethod;

    /**
     * Constructor to continue
     * @param eventMethod An Event given from the calling thread
     */
    public EventThrower(EventMethod eventMethod) {
        this.eventMethod=eventMethod;
    }

    /**
     * Checks if object can work
     * @return Can work
     */
    public boolean canWork(){
        if(eventMethod!=null)
            return true;
        return false;
    }

    /**
     * Call the other method
     * @param value1 First object
     * @param value2 Second object
     * @param value3 Third object
     * @return The result returned by the {@link EventMethod}
     */
    public final boolean onEventThrow(Object value1,Object value2,Object value3){
            // No null check here: call canWork first, because a null method throws
            // NullPointerException.
            return eventMethod.eventHappened(value1,value2,value3);
    }
}

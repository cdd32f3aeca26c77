package de.norvato.bukkit.addon.event;

import org.bukkit.event.Event;

/**
 * Properties of this class: Event Base of JConomy
 */
public abstract class JConomyEvent extends Event {
}

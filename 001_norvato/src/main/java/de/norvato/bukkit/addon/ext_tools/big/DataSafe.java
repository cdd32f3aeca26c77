package de.norvato.bukkit.addon.ext_tools.big;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.util.Value;

import java.util.Iterator;
import java.util.Vector;

import org.bukkit.plugin.Plugin;

/**
 * [TYPE] BukkitTools 'Variablespeicher'
 * [VERSION] 0.1.0.0
 * verwaltet den ToolPack Variablespeicher
 */
public final class DataSafe {

    /**
     * [VAR] WICHTIG!
     * BukkitTools Hauptklasse
     */
    private static About plugin;
    /**
     * [VAR]
     * Liste von {@link Value}'s
     */
    private static Vector<Value<?>> vars;

    /**
     * [VAR] NICHT VERWENden
     * [Constructor] erstellt den Speicher für Values welche im ToolPack verwendet werden
     * @param plugin die BukkitTools Hauptklasse
     */
    public DataSafe(About plugin) {
        // Both fields are static, so each new DataSafe replaces the store seen through every
        // instance and drops all values held so far.
        this.plugin = plugin;
        this.vars = new Vector<Value<?>>();
    }

    /**
     * [VAR]
     * [STATIC] gibt den jetzigen speicher von dem ToolPack zurück
     * @return den momentanen speicher (interne Klasse!)
     */
    public static DataSafe instance() {
        // Goes through the plugin getter, so every call also counts as one use of Tool.DataSafe;
        // the constructor must have set plugin first.
        return plugin.getDataSafe();
    }

    /**
     * [SAFE] überprüft ob der Speicher einen Value mit diesem Namen hat
     * @param name Name des Values
     * @return true wenn einer existiert
     */
    public boolean hasValue(String name) {
        for(Value<?> value : vars)
            if(value.getName().equals(name)) return true;
        return false;
    }

    /**
     * [SAFE] fügt einen Variable in den Speicher hinzu
     * @param value - Variable für den Speicher
     * @return true - wenn erfolgreich (wenn man nicht schon eine hochgeladen hat)
     */
    public boolean addValue(Value<?> value) {
        // Names are unique in the store: a second value with an existing name is rejected and the
        // first one stays.
        if (!hasValue(value.getName())) return vars.add(value);
        else return false;
    }

    /**
     * [SAFE]
     * gibt eine Variable zurück ({@link Value})
     * @param name Name der Variable
     * @return gegebene Variable
     */
    public Value<?> getValue(String name) {
        for(Value<?> value : vars)
            if(value.getName().equals(name)) return value;
        // null when no value carries this name.
        return null;
    }

    /**
     * [SAFE]
     * entfernt eine Variable aus dem Speicher
     * wenn sie von diesem Plugin erstellt wurde!
     * @param p Plugin welches die Variable entfernen möchte
     * @param name Name der Variable
     * @return ob er erfolgreich entfernt wurde
     */
    public boolean removeValue(Plugin p, String name) {
            for(Value<?> value : vars) {
                if(value.getName().equals(name) && value.getCreator().getName().equals(p.getName())) {
                    // Only a value whose creator has the same plugin name is removed; returning at
                    // once ends the loop right after the vector changes.
                    return vars.remove(value);
                }
            }
        return false;
    }

    /**
     * [VERSION]
     * [STATIC] INTERN
     * ToolPack Version
     */
    public static final String version = "0.1.0.0";
}

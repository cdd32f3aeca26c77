package de.norvato.bukkit.addon.config;

/**
 * Properties of this class: Enum cell to support {@link StaticConfigEditor} Value getter
 */
public enum ValueType {



    /**
     * See {@link Boolean}
     */
    BOOLEAN,

    /**
     * See {@link org.bukkit.Color}
     */
    COLOR,

    /**
     * See {@link Integer}
     */
    INTEGER,

    /**
     * See {@link Double}
     */
    DOUBLE,

    /**
     * See {@link Long}
     */
    LONG,

    /**
     * See {@link String}
     */
    STRING,

    /**
     * See {@link org.bukkit.Location}
     */
    LOCATION,

    /**
     * See {@link java.util.List}
     */
    LIST,

    /**
     * See {@link org.bukkit.OfflinePlayer}
     */
    OFFLINE_PLAYER,

    /**
     * See {@link org.bukkit.inventory.ItemStack}
     */
    ITEM_STACK,

    /**
     * System is not able to recognize the value, you'll have to recognize it
     */
    OTHER;

    /**
     * Converts a string to the enum value
     *
     * @param arg String input value, the name of a type (case-insensitive, "itemstack" is accepted too)
     * @return The ValueType enum cell. If no type found, it will return the cell for {@link ValueType#OTHER}
     */
    public final ValueType fromString(String arg) {
        // Upper-casing makes matching case-insensitive, so "itemStack" becomes ITEMSTACK. As an
        // instance method, it needs an existing constant to be called on.
        arg = arg.toUpperCase();
        switch (arg) {
            case "BOOLEAN":
                return BOOLEAN;
            case "COLOR":
                return COLOR;
            case "INTEGER":
                return INTEGER;
            case "LONG":
                return LONG;
            case "DOUBLE":
                return DOUBLE;
            case "STRING":
                return STRING;
            case "LOCATION":
                return LOCATION;
            case "LIST":
                return LIST;
            case "OFFLINE_PLAYER":
                return OFFLINE_PLAYER;
            case "ITEMSTACK":
                return ITEM_STACK;
            // Both spellings, with and without the underscore, map to ITEM_STACK.
            case "ITEM_STACK":
                return ITEM_STACK;
            case "OTHER":
                return OTHER;
            default:
                // Any unknown name, including an empty string, ends in OTHER rather than an
                // exception.
                return OTHER;
        }
    }
}

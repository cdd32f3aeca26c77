package de.norvato.bukkit.addon.config;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Properties of this class: Easy configuration management
 */
public final class StaticConfigEditor {

    /**
     * Constant value to get default int value
     */
    public static final int def_int = -987654321;

    /**
     * Constant value to get default float value
     */
    public static final float def_float = -98765.43F;

    /**
     * Constant value to get default double value
     */
    public static final double def_double = -98764321.123456789D;

    /**
     * Constant value to get default long value
     */
    public static final long def_long = -9876543210L;

    /**
     * Version
     */
    public static final String version = "0.1.0.0";

    /**
     * Get a config instance from given file path
     *
     * @param path File given in a String (path)
     * @return An initialized config instance
     */
    public static YamlConfiguration getConfig(String path) {
        // About.using runs before the null check, so it is invoked on every call, even one that
        // returns null.
        About.using(Tool.StaticConfigEditor, version);
        if (path == null) {
            return null;
        }

        File f = new File(path);
        // A missing file yields null rather than an empty config, so nothing in this class creates
        // files except createConfigIfNotExisting.
        if (f.exists()) {
            // Each call reads and parses the file again; nothing is cached, so every getter below
            // rereads the file.
            return YamlConfiguration.loadConfiguration(f);
        }
        return null;
    }

    /**
     * Get a config instance from given file as stream
     *
     * @param is File given as stream
     * @return An initialized config instance
     */
    public static YamlConfiguration getConfig(InputStream is) {
        About.using(Tool.StaticConfigEditor, version);
        if (is == null) {
            return null;
        }
        // Unlike the path variant, a non-null stream always yields a configuration object here.
        return YamlConfiguration.loadConfiguration(is);
    }

    /**
     * Create a config file at a given location if not existing
     *
     * @param path File given in a String (path)
     * @return Success of executed command
     */
    public static boolean createConfigIfNotExisting(String path) {
        // Returns true when the file already exists, and false on a null path or on any failed
        // step.
        if (path == null) {
            return false;
        }
        File f = new File(path).getAbsoluteFile();
        // With an existing parent only the file itself is created; createNewFile returns false if
        // the file appeared in the meantime.
        if (f.getParentFile().exists()) {
            if (!f.exists()) {
                try {
                    return f.createNewFile();
                } catch (IOException e) {
                    System.out.println("Creation failed: {file:\"" + f.getAbsolutePath() + "\"}");
                    return false;
                }
            } else {
                return true;
            }
        } else {
            try {
                // mkdirs returns false unless it created the directories, and then no file is
                // attempted.
                if (f.getParentFile().mkdirs()) {
                    if (f.createNewFile()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                System.out.println("Creation failed: {file:\"" + f.getAbsolutePath() + "\"}");
                return false;
            }
        }
    }

    /**
     * Save a value in a config file at a given path
     *
     * @param file  File given in a String (path)
     * @param path  Path typed in a String (with '.' where needed)
     * @param value Any value you wish to save
     * @return Success of executed command
     */
    public static boolean setValue(String file, String path, Object value) {
        // The file must already exist; a missing file makes this return false without creating it.
        if (file == null || path == null) {
            return false;
        }
        YamlConfiguration config = getConfig(file);
        if (config == null) {
            return false;
        }
        // As with Bukkit's set, a null value removes the key.
        config.set(path, value);
        try {
            // save rewrites the whole file from the state loaded just above, so each call costs
            // one full read and one full write.
            config.save(new File(file));
            return true;
        } catch (IOException e) {
            System.out.println("Error while saving config {file:\"" + file + "\"}");
            return false;
        }
    }

    /**
     * Get a value from a config file at a given path
     *
     * @param file File given in a String (path)
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file
     */
    public static Object getValue(String file, String path) {
        if (file == null || path == null) {
            return null;
        }
        YamlConfiguration config = getConfig(file);
        if (config == null) {
            return null;
        }
        // Returns null both for a missing key and for a missing or unreadable file path.
        return config.get(path);
    }

    /**
     * Check if a value is in config
     *
     * @param file Given in a String (path)
     * @param path Path typed in a String (with '.' where needed)
     * @return Expression if given params are in config file
     */
    public static boolean contains(String file, String path) {
        if (file == null || path == null) {
            return false;
        }
        YamlConfiguration config = getConfig(file);
        if (config == null) {
            return false;
        }
        return config.contains(path);
    }

    /**
     * Get a typed value in a config file
     *
     * @param file File given in a String (path)
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file typed with {@link ValueType}
     */
    public static ValueType getType(String file, String path) {
        if (file == null || path == null) {
            return null;
        }
        // Loaded once for the type checks; each contains call below loads the file again.
        YamlConfiguration yaml = getConfig(file);
        if (yaml == null) {
            return null;
        }
        // Tested first so that a section holding x, y and z is reported as LOCATION rather than
        // OTHER.
        if (contains(file, path + ".x")
                && contains(file, path + ".y")
                && contains(file, path + ".z")) {
            return ValueType.LOCATION;
        }
        // The first matching check wins, so this order decides the result for any value that more
        // than one check accepts.
        if (yaml.isBoolean(path)) {
            return ValueType.BOOLEAN;
        } else if (yaml.isColor(path)) {
            return ValueType.COLOR;
        } else if (yaml.isInt(path)) {
            return ValueType.INTEGER;
        } else if (yaml.isLong(path)) {
            return ValueType.LONG;
        } else if (yaml.isDouble(path)) {
            return ValueType.DOUBLE;
        } else if (yaml.isString(path)) {
            return ValueType.STRING;
        } else if (yaml.isList(path)) {
            return ValueType.LIST;
        } else if (yaml.isOfflinePlayer(path)) {
            return ValueType.OFFLINE_PLAYER;
        } else if (yaml.isItemStack(path)) {
            return ValueType.ITEM_STACK;
        } else {
            return ValueType.OTHER;
        }
    }

    /**
     * Get a config path as list
     *
     * @param file File given in a String (path)
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List
     */
    public static List<?> getList(String file, String path) {
        if (file == null || path == null) {
            return null;
        }
        YamlConfiguration config = getConfig(file);
        if (config == null) {
            return null;
        }
        // Returns null when the value at path is not a list.
        return config.getList(path);
    }

    /**
     * Get a config path and return a location
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as Location
     * <p>
     * Format:<br>
     * - x: double<br>
     * - y: double<br>
     * - z: double<br>
     * - yaw: float<br>   (optional)
     * - pitch: float<br> (optional)
     * - world: String, the world UUID (optional)
     */
    public static Location getLocation(File file, String path) {
        // The first loaded world is the fallback when no world UUID is stored.
        World w = Bukkit.getWorlds().get(0);
        if (file == null || path == null) {
            return null;
        }
        // Returns null unless path and all three coordinates x, y and z exist.
        if (contains(file.getAbsolutePath(), path)) {
            if (contains(file.getAbsolutePath(), path + ".x") && contains(file.getAbsolutePath(), path + ".y") && contains(file.getAbsolutePath(), path + ".z")) {
                double x, y, z;
                float yaw, pitch;
                // Coordinates may load as Double or, written as 5, as Integer.
                x = getDouble(file, path + ".x");
                y = getDouble(file, path + ".y");
                z = getDouble(file, path + ".z");
                // Yaw and pitch are used only as a pair; if either is missing, both become 0.
                if (contains(file.getAbsolutePath(), path + ".yaw") && contains(file.getAbsolutePath(), path + ".pitch")) {
                    yaw = getFloat(file, path + ".yaw");
                    pitch = getFloat(file, path + ".pitch");
                } else {
                    yaw = 0F;
                    pitch = 0F;
                }


                if (contains(file.getAbsolutePath(), path + ".world")) {
                    // The world entry must be a UUID string; getWorld returns null when no loaded
                    // world has that UUID, leaving the location without a world.
                    w = Bukkit.getServer().getWorld(UUID.fromString(getString(file, path + ".world")));
                }

                return new Location(w, x, y, z, yaw, pitch);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Get a config path and return the value as integer
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as int
     */
    public static int getInt(File file, String path) {
        // Null arguments return the def_int sentinel instead of throwing, so callers can compare
        // against it.
        if (file == null || path == null) return def_int;
        // The stored value must be an Integer; a missing key gives def_int as well.
        Object value = getValue(file.getAbsolutePath(), path);
        return value == null ? def_int : (int) value;
    }

    /**
     * Get a config path and return the value as String
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as String
     */
    public static String getString(File file, String path) {
        if (file == null || path == null) return null;
        return (String) getValue(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return the value as double
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as double
     */
    public static double getDouble(File file, String path) {
        // Null arguments return the def_double sentinel, not zero.
        if (file == null || path == null) return def_double;
        Object value = getValue(file.getAbsolutePath(), path);
        return value == null ? def_double : ((Number) value).doubleValue();
    }

    /**
     * Get a config path and return the value as float
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as float
     */
    public static float getFloat(File file, String path) {
        if (file == null || path == null) return def_float;
        Object value = getValue(file.getAbsolutePath(), path);
        return value == null ? def_float : ((Number) value).floatValue();
    }

    /**
     * Get a config path and return the value as long
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as long
     */
    public static long getLong(File file, String path) {
        if (file == null || path == null) return def_long;
        Object value = getValue(file.getAbsolutePath(), path);
        return value == null ? def_long : ((Number) value).longValue();
    }


    /**
     * Get a config path and return a color
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as Color
     */
    public static Color getColor(File file, String path) {
        if (file == null || path == null) return null;
        return (Color) getValue(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return an itemstack
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as ItemStack
     */
    public static ItemStack getItemStack(File file, String path) {
        if (file == null || path == null) return null;
        return (ItemStack) getValue(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return an off-line player
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as offlineplayer
     */
    public static OfflinePlayer getOfflinePlayer(File file, String path) {
        if (file == null || path == null) return null;
        return (OfflinePlayer) getValue(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a boolean
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as boolean
     */
    public static boolean getBoolean(File file, String path) {
        if (file == null || path == null) return false;
        Object value = getValue(file.getAbsolutePath(), path);
        return value != null && (boolean) value;
    }

    /**
     * Get a config path and return a Stringlist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<String>
     */
    public static List<String> getStringList(File file, String path) {
        if (file == null || path == null) return null;
        // The cast is unchecked: elements are not verified here, so a wrong element type surfaces
        // only when an element is read.
        return (List<String>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Bytelist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Byte>
     */
    public static List<Byte> getByteList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Byte>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Characterlist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Character>
     */
    public static List<Character> getCharacterList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Character>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Integerlist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Integer>
     */
    public static List<Integer> getIntegerList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Integer>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Floatlist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Float>
     */
    public static List<Float> getFloatList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Float>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Doublelist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Double>
     */
    public static List<Double> getDoubleList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Double>) getList(file.getAbsolutePath(), path);
    }

    /**
     * Get a config path and return a Booleanlist
     *
     * @param file A config file loaded as instance
     * @param path Path typed in a String (with '.' where needed)
     * @return An object with the parameters from config file as List<Boolean>
     */
    public static List<Boolean> getBooleanList(File file, String path) {
        if (file == null || path == null) return null;
        return (List<Boolean>) getList(file.getAbsolutePath(), path);
    }
}

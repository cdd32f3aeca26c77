package de.norvato.bukkit.addon.config;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Wraps a YamlConfiguration tied to one file path; nothing is read before load() and nothing
 * written before save().
 */
public final class ConfigEditor {

	private String path;
	private YamlConfiguration yaml;

	public static final String version = "1.5.3.2";

	private void using() {
		About.using(Tool.ConfigEditor, version);
	}

	/**
	 * No data is loaded yet, so set, contains and most getters throw NullPointerException until
	 * load() or createNewConfig().
	 */
	public ConfigEditor(String path) {
		if (path == null)
			throw new NullPointerException();

		usingBCT();

		this.path = path;
		yaml = null;
	}

	public ConfigEditor(String path, boolean createIfNotExisting) {
		if (path == null)
			throw new NullPointerException();

		usingBCT();

		this.path = path;
		yaml = null;

		// Writes an empty file if none exists, ignoring write errors. The data is set back to null
		// afterwards, so load() is still needed.
		if (createIfNotExisting) {
			if (path != null) {
				if (!new File(path).exists()) {
					yaml = new YamlConfiguration();

					try {
						yaml.save(new File(path));
					} catch (IOException e) {
					}

					yaml = null;
				}
			}
		}
	}

	private void usingBCT() {
		using();
	}

	/**
	 * Only the path changes; loaded data stays, and the next save() writes it to the new file.
	 */
	public void resetPath(String neuerPfad) {
		if (path == null)
			throw new NullPointerException();
		path = neuerPfad;
	}

	/**
	 * Laedt die Configuration.
	 * 
	 * @return Ergebnis des Versuches<br/>
	 *         0 -> Erfolgreich<br/>
	 *         -1 -> Datei nicht gefunden<br/>
	 *         -2 -> Ungueltiger Pfad
	 */

	public int load() {
		// Cleared first, so a missing file leaves the editor unusable instead of holding the
		// previous data.
		yaml = null;
		if (path == null)
			return -2;
		if (!new File(path).exists())
			return -1;
		yaml = YamlConfiguration.loadConfiguration(new File(this.path));
		return 0;
	}

	public void createNewConfig() {
		yaml = new YamlConfiguration();
	}

	/**
	 * Speichert die Config
	 * 
	 * @return <b>0 : </b>Die Config wurde Erfolgreich gespeichert.<br/>
	 *         <b>-1 : </b>Beim Speichern ist ein Fehler aufgetreten.<br/>
	 *         <b>-2 : </b>Der gespeicherte Pfad is nicht gueltig oder es sind keine Daten geladen.
	 */

	public int save() {
		if (path == null)
			return -2;
		try {
			// -2 also covers the case where nothing has been loaded or created.
			if (yaml == null)
				return -2;
			yaml.save(new File(this.path));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Setzt den [value] am angegebenen Pfad. Gibt es in der YML -
	 * Datei einen Pfad/Key nicht, wird er erstellt und der [value] zugewiesen.
	 * Locations werden als Unterpfade abgelegt, UUIDs als Text.
	 * <br/>
	 * In die Datei geschrieben wird erst bei {@link #save()}.
	 * 
	 * @param path
	 *            _ YML-Pfad
	 * @param value
	 *            _ Wert, der dem Pfad zugewiesen wird
	 */

	public void set(String path, Object value) {
		if (path == null)
			throw new NullPointerException();

		// Locations are split into sub-keys including world and view; UUIDs are stored as text,
		// which getUUID parses back.
		if (value instanceof Location) {
			set(path, ((Location) value), true, true);
			return;
		} else if (value instanceof UUID) {
			value = ((UUID) value).toString();
		}

		yaml.set(path, value);
	}

	/**
	 * Gibt an, ob die Config benutzt werden kann oder nicht. Als Kriterium
	 * gelten folgende Bedingungen :<br/> <br/>
	 * 
	 * - Die Variable [yaml] ungleich null.<br/>
	 * - Der [path] ungleich null.
	 * 
	 * @return Ob die Config benutzt werden kann
	 */

	public boolean usable() {
		if (path != null && yaml != null)
			return true;
		return false;
	}

	/**
	 * Diese Methode serialisiert eine Location in die Config
	 * 
	 * @param path
	 *            _ Pfad, indem es abgelegt werden soll
	 * @param loc
	 *            _ Ort
	 * @param saveWorld
	 *            _ Soll die ein Unterpfad fuer die Welt erstellt werden
	 *            (damit sowohl dei Position und Welt gespeichert werden)
	 * @param saveView
	 *            _ Soll die Blickrichtung gespeichert werden
	 */

	public void set(String path, Location loc, boolean saveWorld, boolean saveView) {
		// Example: set("spawn", loc, true, false) writes spawn.x, spawn.y, spawn.z and
		// spawn.world; yaw and pitch are added only with saveView.
		if (path == null || loc == null)
			throw new NullPointerException();

		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		float yaw = loc.getYaw();
		float pitch = loc.getPitch();
		World w = loc.getWorld();

		set(path + ".x", x);
		set(path + ".y", y);
		set(path + ".z", z);
		if (saveView) {
			set(path + ".yaw", yaw);
			set(path + ".pitch", pitch);
		}
		// the world is stored by its UUID, as getLocation reads it back
		if (saveWorld)
			set(path + ".world", w != null ? w.getUID() : null);
	}

	/**
	 * Gibt einen Wert vom {@link Object} dem Programm zurueck
	 * 
	 * @param path
	 *            _ YML-Pfad
	 * @return Geladenes Daten
	 */

	public Object get(String path) {
		if (path == null)
			throw new NullPointerException();
		// Unlike the typed getters, this returns null when nothing is loaded.
		if (yaml == null)
			return null;

		// Any section holding x, y and z comes back as a Location, even if it was not written as
		// one.
		final ValueType type = getType(path);

		if (type == ValueType.LOCATION)
			return getLocation(path);

		return yaml.get(path);
	}

	public String getString(String path) {
		// Throws ClassCastException if the stored value is not a String.
		return (String) get(path);
	}

	public int getInt(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getInt(path);
	}

	public long getLong(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getLong(path);
	}

	public Vector getVector(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getVector(path);
	}

	public double getDouble(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getDouble(path);
	}

	public float getFloat(String path) {
		if (path == null)
			throw new NullPointerException();
		// Floats are read through the double getter and narrowed back.
		return (float) yaml.getDouble(path);
	}

	public boolean getBoolean(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getBoolean(path);
	}

	public UUID getUUID(String path) {
		if (path == null)
			throw new NullPointerException();
		// A missing value gives a null string, which UUID.fromString rejects with an exception;
		// malformed text is rejected too.
		return UUID.fromString(getString(path));
	}

	public List<String> getStringList(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getStringList(path);
	}

	public ItemStack getItemStack(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.getItemStack(path);
	}

	public OfflinePlayer getOfflinePlayer(String path) {
		return yaml.getOfflinePlayer(path);
	}

	public Location getLocation(String path) {
		// The first loaded world is the fallback when no world is stored.
		World w = Bukkit.getWorlds().get(0);

		if (contains(path)) {
			if (contains(path + ".x") && contains(path + ".y") && contains(path + ".z")) {
				double x = getDouble(path + ".x");
				double y = getDouble(path + ".y");
				double z = getDouble(path + ".z");
				float yaw;
				float pitch;
				// Yaw and pitch are used only as a pair; otherwise both are 0.
				if (contains(path + ".yaw") && contains(path + ".pitch")) {
					yaw = getFloat(path + ".yaw");
					pitch = getFloat(path + ".pitch");
				} else {
					yaw = 0;
					pitch = 0;
				}
				if (contains(path + ".world"))
					w = Bukkit.getServer().getWorld(UUID.fromString(getString(path + ".world")));

				return new Location(w, x, y, z, yaw, pitch);
			} else {
				// Returns null if any of x, y or z is missing.
				return null;
			}
		} else {
			return null;
		}
	}

	public boolean contains(String path) {
		if (path == null)
			throw new NullPointerException();
		return yaml.contains(path);
	}

	@Deprecated
	public YamlConfiguration getRawConfigData() {
		return yaml;
	}

	/**
	 * Ermittelt, welche Art von Daten unter einem bestimmten Pfad liegt.
	 * 
	 * @param path
	 *            _ YML-Pfad
	 * @return Typ der Daten
	 */

	public ValueType getType(String path) {
		// The Location test comes first because a section holding x, y and z matches none of the
		// value checks and would come out as OTHER.
		if (path == null)
			throw new NullPointerException();

		// Location
		if (contains(path + ".x") && contains(path + ".y") && contains(path + ".z"))
			return ValueType.LOCATION;

		if (yaml.isBoolean(path))
			return ValueType.BOOLEAN;
		else if (yaml.isColor(path))
			return ValueType.COLOR;
		else if (yaml.isInt(path))
			return ValueType.INTEGER;
		else if (yaml.isLong(path))
			return ValueType.LONG;
		else if (yaml.isDouble(path))
			return ValueType.DOUBLE;
		else if (yaml.isString(path))
			return ValueType.STRING;
		else if (yaml.isList(path))
			return ValueType.LIST;
		else if (yaml.isOfflinePlayer(path))
			return ValueType.OFFLINE_PLAYER;
		else if (yaml.isItemStack(path))
			return ValueType.ITEM_STACK;
		else
			return ValueType.OTHER;
	}

}

/*
 * Keeps sections as plain nested maps walked by dotted paths, so get on a section path returns a
 * Map here, where Bukkit returns a ConfigurationSection.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for Bukkit's YamlConfiguration: values in nested sections, a dotted path names a value
 * inside them; SnakeYAML reads and writes the files.
 */
public class YamlConfiguration {

	private final Map<String, Object> root;

	public YamlConfiguration() {
		root = new LinkedHashMap<String, Object>();
	}

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
			// A top level that is not a map is dropped silently, where Bukkit reports it as an
			// invalid configuration.
			if (data instanceof Map)
				config.root.putAll(section((Map<?, ?>) data));
		} catch (YAMLException e) {
			System.out.println("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet())
			section.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? section((Map<?, ?>) e.getValue()) : e.getValue());
		return section;
	}

	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), root.isEmpty() ? "" : new Yaml(options).dump(root));
	}

	/**
	 * Creates the sections on the way; null removes the value.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null)
					return;
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	private <T> T get(String path, Class<T> type) {
		Object value = get(path);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Number n = get(path, Number.class);
		return n == null ? 0 : n.intValue();
	}

	public long getLong(String path) {
		Number n = get(path, Number.class);
		return n == null ? 0 : n.longValue();
	}

	public double getDouble(String path) {
		Number n = get(path, Number.class);
		return n == null ? 0 : n.doubleValue();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Boolean b = get(path, Boolean.class);
		return b == null ? def : b;
	}

	/**
	 * The list's strings, numbers and booleans as text; no list gives an empty one.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		List<?> values = getList(path);
		if (values != null)
			for (Object o : values)
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
					list.add(o.toString());
		return list;
	}

	public List<?> getList(String path) {
		return get(path, List.class);
	}

	/**
	 * Loaded files stay plain SnakeYAML data, so this and getItemStack find only objects put in
	 * with set; Bukkit also rebuilds such objects from their serialized form in a file.
	 */
	public Vector getVector(String path) {
		return get(path, Vector.class);
	}

	public ItemStack getItemStack(String path) {
		return get(path, ItemStack.class);
	}

	public OfflinePlayer getOfflinePlayer(String path) {
		return get(path, OfflinePlayer.class);
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean isColor(String path) {
		return get(path) instanceof Color;
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public boolean isLong(String path) {
		return get(path) instanceof Long;
	}

	public boolean isDouble(String path) {
		return get(path) instanceof Double;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	public boolean isOfflinePlayer(String path) {
		return get(path) instanceof OfflinePlayer;
	}

	public boolean isItemStack(String path) {
		return get(path) instanceof ItemStack;
	}
}

/*
 * Exercises two ways to reach YAML files. ConfigEditor is bound to one path; it loads, edits in
 * memory and saves, answering with integer status codes. StaticConfigEditor reads or writes a file
 * on each static call and answers with values, booleans or null. A file written by the first is
 * read back by both, covering Location, UUID and the typed getters, and ValueType classifies
 * stored values. Each test works in its own JUnit temp directory, and the server starts once for
 * the class because Locations need its worlds.
 */
package de.norvato.bukkit.addon.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.norvato.TestServer;

class ConfigTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		TestServer.start();
	}

	@Test
	void writtenByConfigEditorReadByBothEditors() {
		String path = dir.resolve("data.yml").toString();
		// The true argument creates the file at once, so it exists before any save and load
		// returns 0.
		ConfigEditor editor = new ConfigEditor(path, true);
		assertTrue(new File(path).exists());
		assertEquals(0, editor.load());
		World world = Bukkit.getWorlds().get(0);
		UUID owner = UUID.randomUUID();
		// A Location is stored with its world and five coordinates; reading it back yields the
		// server's same World instance.
		editor.set("spawn", new Location(world, 1.5, 64.0, -3.25, 90f, 12.5f));
		editor.set("owner", owner);
		editor.set("name", "alex");
		editor.set("count", 7);
		editor.set("big", 9876543210L);
		editor.set("ratio", 0.5);
		editor.set("on", true);
		editor.set("list", List.of("a", "b"));
		assertEquals(0, editor.save());

		// A second editor, without creation, reads what the first one saved.
		ConfigEditor loaded = new ConfigEditor(path);
		assertEquals(0, loaded.load());
		Location spawn = (Location) loaded.get("spawn");
		assertSame(world, spawn.getWorld());
		assertEquals(List.of(1.5, 64.0, -3.25, 90.0, 12.5), List.of(spawn.getX(), spawn.getY(), spawn.getZ(), (double) spawn.getYaw(), (double) spawn.getPitch()));
		assertEquals(owner, loaded.getUUID("owner"));
		assertEquals("alex", loaded.getString("name"));
		assertEquals(7, loaded.getInt("count"));
		assertEquals(9876543210L, loaded.getLong("big"));
		// 0.5 stored as a double is read back through getFloat as 0.5f.
		assertEquals(0.5f, loaded.getFloat("ratio"));
		assertTrue(loaded.getBoolean("on"));
		assertEquals(List.of("a", "b"), loaded.getStringList("list"));
		List<String> keys = List.of("spawn", "name", "count", "big", "ratio", "on", "list", "missing");
		// getType reports the kind of the stored value, and a missing key gives OTHER.
		List<ValueType> types = List.of(ValueType.LOCATION, ValueType.STRING, ValueType.INTEGER, ValueType.LONG, ValueType.DOUBLE, ValueType.BOOLEAN, ValueType.LIST, ValueType.OTHER);
		assertEquals(types, keys.stream().map(loaded::getType).toList());
		assertEquals(types, keys.stream().map(k -> StaticConfigEditor.getType(path, k)).toList());

		File file = new File(path);
		spawn = StaticConfigEditor.getLocation(file, "spawn");
		assertSame(world, spawn.getWorld());
		// The location is stored as a section, so "spawn.yaw" reaches its nested field directly.
		assertEquals(List.of(1.5, -3.25, 90.0f, 12.5f), List.of(spawn.getX(), spawn.getZ(), spawn.getYaw(), spawn.getPitch()));
		assertEquals(90f, StaticConfigEditor.getFloat(file, "spawn.yaw"));
		assertEquals("alex", StaticConfigEditor.getString(file, "name"));
		assertEquals(7, StaticConfigEditor.getInt(file, "count"));
		assertEquals(9876543210L, StaticConfigEditor.getLong(file, "big"));
		// The numeric getters widen across types: the stored int 7 reads as 7L and 7.0.
		assertEquals(7L, StaticConfigEditor.getLong(file, "count"));
		assertEquals(0.5, StaticConfigEditor.getDouble(file, "ratio"));
		assertEquals(7.0, StaticConfigEditor.getDouble(file, "count"));
		// Missing keys give the def_ constants for numbers and false for booleans, not null.
		assertEquals(List.of(StaticConfigEditor.def_int, StaticConfigEditor.def_double, StaticConfigEditor.def_float, StaticConfigEditor.def_long, false),
				List.of(StaticConfigEditor.getInt(file, "missing"), StaticConfigEditor.getDouble(file, "missing"), StaticConfigEditor.getFloat(file, "missing"),
						StaticConfigEditor.getLong(file, "missing"), StaticConfigEditor.getBoolean(file, "missing")));
		assertTrue(StaticConfigEditor.getBoolean(file, "on"));
		assertEquals(List.of("a", "b"), StaticConfigEditor.getStringList(file, "list"));
		// Asking for a list or a location where a string is stored gives null.
		assertNull(StaticConfigEditor.getList(path, "name"));
		assertNull(StaticConfigEditor.getLocation(file, "name"));
	}

	@Test
	void configEditorCodesAndPaths() throws Exception {
		// On an absent file, load returns -1, usable is false, save returns -2 and get returns
		// null.
		ConfigEditor editor = new ConfigEditor(dir.resolve("missing.yml").toString());
		assertEquals(-1, editor.load());
		assertFalse(editor.usable());
		assertEquals(-2, editor.save());
		assertNull(editor.get("x"));
		// createNewConfig gives an empty in-memory config, so set works before any file exists.
		editor.createNewConfig();
		editor.set("x", 1);
		Path moved = dir.resolve("moved.yml");
		// resetPath points the editor at another file; save writes there, and the old path is
		// never created.
		editor.resetPath(moved.toString());
		assertTrue(editor.usable());
		assertEquals(0, editor.save());
		assertEquals("x: 1\n", Files.readString(moved));
		assertFalse(Files.exists(dir.resolve("missing.yml")));
		// Setting null removes the key.
		editor.set("x", null);
		assertFalse(editor.contains("x"));
		// A null path makes load return -2, unlike -1 for a missing file.
		editor.resetPath(null);
		assertEquals(-2, editor.load());
	}

	@Test
	void staticConfigEditorFiles() throws Exception {
		// The directories a and b don't exist yet.
		String path = dir.resolve("a/b/c.yml").toString();
		assertNull(StaticConfigEditor.getConfig((String) null));
		// getConfig gives null for a null or absent path, and setValue returns false rather than
		// creating the missing file.
		assertNull(StaticConfigEditor.getConfig(path));
		assertFalse(StaticConfigEditor.setValue(path, "k", "v"));
		// The call makes the parent directories and the file; a second call on the existing file
		// still returns true.
		assertTrue(StaticConfigEditor.createConfigIfNotExisting(path));
		assertTrue(StaticConfigEditor.createConfigIfNotExisting(path));
		assertTrue(StaticConfigEditor.setValue(path, "deep.key", "v"));
		assertTrue(StaticConfigEditor.contains(path, "deep.key"));
		assertEquals("v", StaticConfigEditor.getValue(path, "deep.key"));
		// setValue with null deletes the key.
		assertTrue(StaticConfigEditor.setValue(path, "deep.key", null));
		assertFalse(StaticConfigEditor.contains(path, "deep.key"));
		assertNull(StaticConfigEditor.getType(dir.resolve("none.yml").toString(), "k"));
		assertFalse(StaticConfigEditor.createConfigIfNotExisting(null));
		// A bare name with no parent directory works too; it lands in the working directory and is
		// deleted right after.
		assertTrue(StaticConfigEditor.createConfigIfNotExisting("bare.yml"));
		assertTrue(new File("bare.yml").delete());

		// getConfig also parses YAML from a stream, and gives null for a null stream.
		assertEquals(List.of(1, 2), StaticConfigEditor.getConfig(new ByteArrayInputStream("n:\n- 1\n- 2\n".getBytes(StandardCharsets.UTF_8))).getList("n"));
		assertNull(StaticConfigEditor.getConfig((java.io.InputStream) null));
	}

	@Test
	void valueTypeFromString() {
		// Both "itemStack" and "item_stack" give ITEM_STACK, and unknown names give OTHER. The
		// constant it is called on plays no part, since OTHER and BOOLEAN both serve.
		assertEquals(ValueType.ITEM_STACK, ValueType.OTHER.fromString("itemStack"));
		assertEquals(ValueType.ITEM_STACK, ValueType.OTHER.fromString("item_stack"));
		assertEquals(ValueType.OFFLINE_PLAYER, ValueType.OTHER.fromString("Offline_Player"));
		assertEquals(ValueType.OTHER, ValueType.BOOLEAN.fromString("nothing"));
	}
}

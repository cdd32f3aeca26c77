/*
 * Covers the small utilities. FileManager reads and writes text files by lines, and
 * ObjectConverter and the static ConvertObjects handle arrays and lists. DataSafe stores named,
 * typed values, records who created and last edited each, and lets only the creator remove one.
 * The server starts once for the class, since DataSafe and the value classes need plugins from it;
 * a second plugin named "Other" is built by hand to own values. Several array helpers return the
 * given array itself when there is nothing to do, which assertSame checks.
 */
package de.norvato.bukkit.addon.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.norvato.TestServer;
import de.norvato.bukkit.addon.ext_tools.big.DataSafe;
import de.norvato.bukkit.addon.ext_tools.small.ConvertObjects;
import de.norvato.bukkit.addon.util.DoubleValue;
import de.norvato.bukkit.addon.util.FloatValue;
import de.norvato.bukkit.addon.util.IntegerValue;
import de.norvato.bukkit.addon.util.LocationValue;
import de.norvato.bukkit.addon.util.StringValue;
import de.norvato.bukkit.addon.util.Type;

class FilesAndValuesTest {

	static CraftServer server;

	@BeforeAll
	static void start() throws Exception {
		server = TestServer.start();
	}

	@Test
	void fileManagerWritesAndReadsLines(@TempDir Path dir) throws Exception {
		// The extension runs from the first dot of the file name, so "data.tar.gz" gives
		// ".tar.gz", and a name without a dot gives null.
		Path path = dir.resolve("data.tar.gz");
		FileManager file = FileManager.instance(path.toString());
		assertEquals(".tar.gz", file.getExtension());
		assertNull(FileManager.instance("noext").getExtension());
		assertFalse(file.existing());
		// Reading a missing file gives null, and writing an empty list returns false and creates
		// no file.
		assertNull(file.getLinesOfTextFile());
		assertFalse(file.writeLinesToTextFile(List.of()));
		assertFalse(file.existing());
		assertTrue(file.writeLinesToTextFile(List.of("a", "b", "c")));
		assertTrue(file.existing() && file.isFile());
		// Lines are joined with the platform separator and no trailing one.
		assertEquals(String.join(System.lineSeparator(), "a", "b", "c"), Files.readString(path));
		assertEquals(List.of("a", "b", "c"), file.getLinesOfTextFile());
		assertFalse(FileManager.instance(dir.toString()).isFile());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	void objectConverter() {
		ObjectConverter c = ObjectConverter.instance();
		// addObjectToArray appends, and a null array counts as empty.
		assertArrayEquals(new Object[] { 1, 2, 3, 4 }, c.addObjectToArray(4, new Object[] { 1, 2, 3 }));
		assertArrayEquals(new Object[] { 4 }, c.addObjectToArray(4, null));
		assertArrayEquals(new Comparable[] { 1, 2, 3 }, c.sortArray((Comparable[]) new Integer[] { 3, 1, 2 }));
		// Sorting an empty array gives null.
		assertNull(c.sortArray(new Comparable[0]));
		// sortList uses natural String order, where upper-case "A" comes before lower-case
		// letters.
		assertEquals(List.of("A", "b", "c"), c.sortList(new ArrayList<String>(List.of("b", "c", "A"))));
		// An index past the end (5 on three items) leaves the array unchanged. -1 acts as 0 and
		// swaps with index 2, giving c, b, a.
		assertArrayEquals(new Object[] { "a", "b", "c" }, c.exchange(new Object[] { "a", "b", "c" }, 5, 0));
		assertArrayEquals(new Object[] { "c", "b", "a" }, c.exchange(new Object[] { "a", "b", "c" }, -1, 2));
		assertEquals(List.of("c", "b", "a"), c.exchange(new ArrayList<Object>(List.of("a", "b", "c")), 0, 2));
		assertArrayEquals(new Object[] { "a", "c" }, c.removeIndexFromArray(new Object[] { "a", "b", "c" }, 1));
		Object[] abc = { "a", "b", "c" };
		// An out-of-range index or an absent object returns the same array instance.
		assertSame(abc, c.removeIndexFromArray(abc, 3));
		assertSame(abc, c.removeObjectFromArray(abc, "x"));
		assertArrayEquals(new Object[] { "b", "c" }, c.removeObjectFromArray(abc, "a"));
		assertEquals(2, c.indexOfObject(abc, "c"));
		assertFalse(c.containsArrayObject(abc, "x"));
		// Shuffling keeps every element, so sorting restores the original order.
		Object[] shuffled = c.shuffleArray(new Object[] { 1, 2, 3, 4, 5 });
		Arrays.sort(shuffled);
		assertArrayEquals(new Object[] { 1, 2, 3, 4, 5 }, shuffled);
		assertTrue(List.of(1, 2).contains(c.randomItem(new Object[] { 1, 2 })));
		assertArrayEquals(new String[] { "x", "y" }, c.string_listToArray(c.string_arrayToList(new String[] { "x", "y" })));
		assertEquals(1, c.playerCollectionToArray(List.of(server.join("alex"))).length);
		// -2.9 becomes -2, truncated toward zero.
		assertEquals(-2, c.int_doubleToInt(-2.9));
	}

	@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
	@Test
	void convertObjects() {
		assertArrayEquals(new Object[] { "a", "c" }, ConvertObjects.removeObjectFromArray(new Object[] { "a", "b", "c" }, "b"));
		assertArrayEquals(new Comparable[] { "a", "b" }, ConvertObjects.sortArray((Comparable[]) new String[] { "b", "a" }));
		// -3 acts as 0 here, swapping the first and last.
		assertArrayEquals(new Object[] { "c", "b", "a" }, ConvertObjects.exchange(new Object[] { "a", "b", "c" }, -3, 2));
		assertArrayEquals(new Object[] { 1, 2 }, ConvertObjects.addObjectToArray(2, new Object[] { 1 }));
		// Removing from an empty array gives null.
		assertNull(ConvertObjects.removeObjectFromArray(new Object[0], "a"));
		assertTrue(ConvertObjects.containsArrayObject(new Object[] { "a" }, "a"));
		Object[] shuffled = ConvertObjects.shuffleArray(new Object[] { 3, 1, 2 });
		Arrays.sort(shuffled);
		assertArrayEquals(new Object[] { 1, 2, 3 }, shuffled);
	}

	@Test
	void dataSafeRemovesOnlyForTheCreator() {
		DataSafe safe = DataSafe.instance();
		Plugin toolPack = TestServer.plugin(server);
		JavaPlugin other = new JavaPlugin() {
		};
		// initialize gives the anonymous plugin the name "Other" on this server so it can own
		// values.
		other.initialize(server, "Other");
		assertEquals("string", safe.getValue("version").getType().name());
		// "version" is already present, so adding it again fails, even from another plugin.
		assertFalse(safe.addValue(new StringValue(other, "version", "9")));
		IntegerValue count = new IntegerValue(other, "count", 3);
		assertTrue(safe.addValue(count));
		assertEquals(3, safe.getValue("count").getValue());
		// setValue records ToolPack as last editor while Other stays the creator. Removal is
		// granted only to the creator, so ToolPack's attempt fails and the value remains.
		count.setValue(toolPack, 4);
		assertSame(toolPack, count.getLastEditor());
		assertSame(other, count.getCreator());
		assertFalse(safe.removeValue(toolPack, "count"));
		assertTrue(safe.hasValue("count"));
		assertTrue(safe.removeValue(other, "count"));
		assertNull(safe.getValue("count"));

		// Each value class reports its own type name, and a Type built from an unknown name is
		// "default".
		assertEquals(List.of("double", "float", "location", "default"), List.of(new DoubleValue(other, "d", 1).getType().name(), new FloatValue(other, "f", 1).getType().name(),
				new LocationValue(other, "l", new Location(Bukkit.getWorlds().get(0), 0, 0, 0, 0, 0)).getType().name(), new Type("unknown").name()));
	}
}

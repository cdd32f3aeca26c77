package de.norvato.bukkit.addon.tools;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.bukkit.entity.Player;

/**
 * Stateless helpers; instance() calls About.using and returns a new object each time.
 */
public final class ObjectConverter {

	public static final String version = "1.0.0.0";

	private ObjectConverter() {

	}

	public static ObjectConverter instance() {
		About.using(Tool.ObjectConverter, version);
		return new ObjectConverter();
	}

	public Player[] playerCollectionToArray(Collection<? extends Player> players) {
		if (players == null)
			return null;
		if (players.size() == 0)
			return new Player[0];
		Player[] array = new Player[players.size()];
		int i = 0;
		for (Player player : players) {
			array[i] = player;
			i++;
		}
		return array;
	}

	public Object[] collectionToArray(Collection<?> collection) {
		if (collection == null)
			return null;
		Object[] array = new Object[collection.size()];
		int i = 0;
		for (Object o : collection) {
			array[i] = o;
			i++;
		}
		return array;
	}

	/**
	 * Converts the given List<String> to a String Array
	 *
	 * @param list
	 *            List, that shall converted
	 * @return String Array from <b>list</b> converted
	 */
	public String[] string_listToArray(List<String> list) {
		if (list == null)
			return null;
		String[] data = new String[list.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = list.get(i);
		}
		return data;
	}

	/**
	 * Converts the given String Array into a List<String>
	 *
	 * @param data
	 *            String Array that shall converted
	 * @return New converted List<String>
	 */
	public List<String> string_arrayToList(String[] data) {
		// A null array throws NullPointerException, unlike string_listToArray, which returns null.
		List<String> list = new ArrayList<String>();
		for (String s : data) {
			list.add(s);
		}
		return list;
	}

	public int int_doubleToInt(double x) {

		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
		// outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (int) x;
	}

	public int int_stringToInt(String s) {
		// Throws NumberFormatException for null or non-numeric text.
		return Integer.parseInt(s);
	}

	/**
	 * Adds the given object to the given array. For example [1,2,3] plus 4 =
	 * [1,2,3,4]
	 *
	 * @param add
	 *            Object that shall added to the array
	 * @param array
	 *            Array, on which the object shall added
	 * @return Array with the added object
	 */
	public Object[] addObjectToArray(Object add, Object[] array) {
		// A null array counts as empty, so the result is just {add}.
		if (array == null)
			array = new Object[0];
		Object[] data = new Object[array.length + 1];
		for (int i = 0; i < array.length; i++) {
			data[i] = array[i];
		}
		data[data.length - 1] = add;
		return data;
	}

	/**
	 * Returns one random item from the given array
	 *
	 * @param array
	 *            Array, that shall browsed
	 * @return Random item from <b><i>array</i></b>
	 */
	public Object randomItem(Object[] array) {
		if (array.length == 0)
			return null;
		// Math.random() lies in [0, 1), so x stays within 0..length-1; for length 3, 0.99 gives 2.
		int x = (int) (Math.random() * array.length);
		return array[x];
	}

	public Object randomItem(Vector<Object> vector) {
		if (vector.size() == 0)
			return null;
		int x = (int) (Math.random() * vector.size());
		return vector.get(x);
	}

	public Object randomItem(List<Object> list) {
		if (list.size() == 0)
			return null;
		int x = (int) (Math.random() * list.size());
		return list.get(x);
	}

	/**
	 * Shuffles the given array
	 *
	 * @param array
	 *            Array, that shall shuffled
	 * @return Shuffled array
	 */
	public Object[] shuffleArray(Object[] array) {
		// An empty array gives null. The array is shuffled in place and returned.
		if (array.length == 0)
			return null;
		// Gives 100 to 199 swaps. A swap may pick the same index twice and then changes nothing.
		int c = (int) (Math.random() * 100 + 100);
		for (int i = 0; i < c; i++) {
			int p1 = (int) (Math.random() * array.length);
			int p2 = (int) (Math.random() * array.length);
			array = exchange(array, p1, p2);
		}
		return array;
	}

	/**
	 * Shuffles the given list
	 *
	 * @param list
	 *            List, that shall shuffled
	 * @return Shuffled list
	 */
	public List<Object> shuffleList(List<Object> list) {
		// An empty list gives null. The list is shuffled in place, so it must support set.
		if (list.size() == 0)
			return null;
		int c = (int) (Math.random() * 100 + 100);
		for (int i = 0; i < c; i++) {
			int p1 = (int) (Math.random() * list.size());
			int p2 = (int) (Math.random() * list.size());
			list = exchange(list, p1, p2);
		}
		return list;
	}

	/**
	 * Exchanges two parts of the given list
	 *
	 * @param list
	 *            List, which shall be arranged
	 * @param part1
	 *            First part
	 * @param part2
	 *            Second part
	 * @return Rearranged list
	 */
	public List<Object> exchange(List<Object> list, int part1, int part2) {
		if (list.size() == 0)
			return null;
		// Indexes at or above the size leave the list unchanged. Negative ones are clamped to 0,
		// so -1 swaps with the first element.
		if (part1 >= list.size())
			return list;
		if (part2 >= list.size())
			return list;
		if (part1 < 0)
			part1 = 0;
		if (part2 < 0)
			part2 = 0;

		Object o = list.get(part1);
		list.set(part1, list.get(part2));
		list.set(part2, o);
		return list;
	}

	/**
	 * Exchanges two parts of the given array
	 *
	 * @param array
	 *            Array, which shall rearranged
	 * @param part1
	 *            First part
	 * @param part2
	 *            Second part
	 * @return Rearranged array
	 */
	public Object[] exchange(Object[] array, int part1, int part2) {
		if (array.length == 0)
			return null;
		// Same bounds rule as the list version: too large returns unchanged, negative becomes 0.
		if (part1 >= array.length)
			return array;
		if (part2 >= array.length)
			return array;
		if (part1 < 0)
			part1 = 0;
		if (part2 < 0)
			part2 = 0;

		Object o = array[part1];
		array[part1] = array[part2];
		array[part2] = o;
		return array;
	}

	/**
	 * Sorts the given Strings in alphabetical order
	 *
	 * @param list
	 *            Unsorted List
	 * @return Sorted List
	 */
	public List<String> sortList(List<String> list) {
		// Bubble sort in place, ignoring case, repeated until a pass makes no swap. Null elements
		// throw NullPointerException; an empty list comes back as is.
		boolean sorted = false;
		while (!sorted) {
			sorted = true;
			for (int i = 0; i < (list.size() - 1); i++) {
				if (list.get(i).compareToIgnoreCase(list.get(i + 1)) > 0) {
					String s = list.get(i);
					list.set(i, list.get(i + 1));
					list.set(i + 1, s);
					sorted = false;
				}
			}
		}
		return list;
	}

	/**
	 * Sorts the given Array. Only works with Objects that can be compared
	 * (implements Comparable)
	 *
	 * @param array
	 *            Unsorted array
	 * @return Sorted array
	 */
	public Comparable<Object>[] sortArray(Comparable<Object>[] array) {
		// An empty array gives null, unlike sortList, which returns the empty list.
		if (array.length == 0)
			return null;
		boolean sorted = false;
		while (!sorted) {
			sorted = true;
			for (int i = 0; i < (array.length - 1); i++) {
				if (array[i].compareTo(array[i + 1]) > 0) {
					Comparable<Object> s = array[i];
					array[i] = array[i + 1];
					array[i + 1] = s;
					sorted = false;
				}
			}
		}
		return array;
	}

	/**
	 * Returns a copy of the array without the element at the given index, or
	 * the array itself if it is empty or the index is too large
	 */
	public Object[] removeIndexFromArray(Object[] array, int index) {
		if (array.length == 0)
			return array;
		// A negative index matches no element, so the loop writes past the shorter copy and throws
		// ArrayIndexOutOfBoundsException.
		if (index > (array.length - 1))
			return array;
		Object[] data = new Object[array.length - 1];
		// t counts the skipped slot so later items shift down by one: {a,b,c} with index 1 gives
		// {a,c}.
		int t = 0;
		for (int i = 0; i < array.length; i++) {
			if (i != index) {
				data[i - t] = array[i];
			} else {
				t++;
			}

		}
		return data;
	}

	public boolean containsArrayObject(Object[] array, Object object) {
		if (array.length == 0)
			return false;
		if (indexOfObject(array, object) > -1)
			return true;
		else
			return false;
	}

	/**
	 * Removes only the first equal element. An empty array gives null, and no match returns the
	 * same array.
	 */
	public Object[] removeObjectFromArray(Object[] array, Object object) {
		if (array.length == 0)
			return null;
		int index = indexOfObject(array, object);
		if (index == -1)
			return array;
		return removeIndexFromArray(array, index);
	}

	public int indexOfObject(Object[] array, Object object) {
		if (array.length == 0)
			return -1;
		for (int i = 0; i < array.length; i++) {
			// A null element reached before the match throws NullPointerException.
			if (array[i].equals(object))
				return i;
		}
		return -1;
	}

}

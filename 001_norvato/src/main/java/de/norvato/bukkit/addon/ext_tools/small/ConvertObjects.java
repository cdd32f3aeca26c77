package de.norvato.bukkit.addon.ext_tools.small;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.bukkit.entity.Player;

/**
 * [CONVERT] Diese Klasse konvertiert alle Objekte sowie Arrays die bei bukkit häufiger vorkommen
 * und verbinded sie miteinander oder verändert sie auf andere Art!
 * [VERSION] 0.1.1.0
 */
@Deprecated
public final class ConvertObjects {

    public static final String version = "0.1.1.0";

    /**
     * [INTERN]
     * setzt ein einfaches using im tool
     */
    private static void using() {
        // Each converter that calls this adds one use of ConvertObjects to the plugin counters;
        // removeObjectFromArray can count twice through its helpers.
        About.using(Tool.ConvertObjects, version);
    }

    /**
     * [CONVERT]
     * Konvertiert eine Collection mit Player zu einem Array
     * @param col - gegebene Collection (Player)
     * @return Array (Player)
     */
    public static final Player[] playerCollectionToArray(Collection<? extends Player> col) {
        using();
        if(col == null) return null;
        if(col.size() == 0) return new Player[0];
        // The size is read once, so the collection must not change while it is copied.
        Player[] array = new Player[col.size()];
        int i = 0;
        for(Player p : col) {
            array[i]=p;
            i++;
        }
        return array;
    }

    /**
     * [CONVERT]
     * Konvertiert eine Collection mit Objekte zum Array
     * @param col - gegebene Collection (Objekte)
     * @return Array (Objekte)
     */
    public static final Object[] collectionToArray(Collection<?> col) {
        using();
        if(col == null) return null;
        Object[] array = new Object[col.size()];
        int i = 0;
        for(Object o : col) {
            array[i]=o;
            i++;
        }
        return array;
    }

    /**
     * [CONVERT]
     * konvertert eine Liste mit Strings zu einem Array mit Strings
     * @param list - Liste von strings
     * @return Array von Strings
     */
    public static final String[] string_listToArray(List<String> list) {
        using();
        if(list == null) return null;
        String[] data = new String[list.size()];
        for(int i = 0; i<data.length; i++)
            data[i] = list.get(i);
        return data;
    }

    /**
     * [CONVERT]
     * konvertiert ein String-Array zu einer Liste mit Strings
     * @param a - Array von Strings
     * @return Liste von Strings
     */
    public static final List<String> string_arrayToList(String[] a) {
        using();
        List<String> list = new ArrayList<String>();
        // a must not be null, unlike most converters here, which return null for null input.
        for(String s : a) list.add(s);
        return list;
    }

    /**
     * [CONVERT] konvertiert ein Double zu einem Int
     * @param d - Double
     * @return Int
     */
    public static final int int_doubleToInt(double d) {
        // Does not count a use. The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) d;
    }

    /**
     * [CONVERT] konvertiert ein String zu einem int
     * Beispiel: "2" >> 2
     * @param s - String mit einem int
     * @return int
     */
    public static final int int_stringToInt(String s) {
        // Does not count a use; text that is not an integer, such as "2.5", throws
        // NumberFormatException.
        return Integer.parseInt(s);
    }

    /**
     * [CONVERT? / STATIC?]
     * fügt einem Objekt-Array ein Objekt hinzu
     * @param o - Objekt
     * @param array - Array von Objekten
     * @return neues Array
     */
    public static final Object[] addObjectToArray(Object o, Object[] array) {
        using();
        // A null array is treated as empty, so the result is a one-element array holding o.
        if(array == null) array = new Object[0];
        Object[] a = new Object[array.length+1];
        for(int i = 0; i<array.length; i++) a[i] = array[i];
        a[a.length-1] = o;
        return a;
    }

    /**
     * [RANDOM] wählt mithilfe der Mathematik (Double/Int) ein Objekt das sich im Array befindet
     * @param array - Array von Objekten
     * @return Objekt aus dem Array
     */
    public static final Object randomItem(Object[] array) {
        using();
        if(array.length == 0) return null;
        // Math.random() lies in [0,1), so x stays within 0..length-1; a length of 5 gives 0..4.
        int x = (int) (Math.random() * array.length);
        return array[x];
    }

    /**
     * [RANDOM]
     * wählt mithilfe der Mathematik (Double/Int) ein Objekt das sich in der Liste befindet
     * @param vector - Liste von Objekten
     * @return Objekt aus der Liste
     */
    public static final Object randomItem(Vector<Object> vector) {
        using();
        if(vector.size() == 0) return null;
        int x = (int) (Math.random() * vector.size());
        return vector.get(x);
    }

    /**
     * [RANDOM] vertauscht Positions im Array mehrfach
     * @param array - Array einer Objekte
     * @return gemixtes Array (Inhalt gleich, Reihenfolge verändert!)
     */
    public static final Object[] shuffleArray(Object[] array) {
        using();
        if(array.length == 0) return null;
        // Between 100 and 199 random swaps; the array is changed in place and the same instance is
        // returned. An empty array gives null.
        int c = (int) ((Math.random() * 100) + 100);
        for(int i = 0; i<c; i++) {
            int p1 = (int) (Math.random() * array.length);
            int p2 = (int) (Math.random() * array.length);
            array = exchange(array, p1, p2);
        }
        return array;
    }

    /**
     * [CHANGE]
     * vertauscht zwei Positions im Array
     * @param array - Array von Objekten
     * @param p1 - Position 1
     * @param p2 - Position 2
     * @return verändertes Array
     */
    public static final Object[] exchange(Object[] array, int p1, int p2) {
        using();
        if(array.length == 0) return null;
        if(p1 >= array.length) return array;
        if(p2 >= array.length) return array;
        // Negative positions are moved to 0 only after the upper-bound checks, so exchange(a, -3,
        // 2) swaps a[0] and a[2].
        if(p1<0) p1=0;
        if(p2<0) p2=0;
        Object o = array[p1];
        array[p1] = array[p2];
        array[p2] = o;
        return array;
    }

    /**
     * [SORT] sortiert das Array aufsteigend (kleinste zuerst)
     * @param a das Array das zu sortieren gilt
     * @return sortiertes Array, null wenn das Array leer ist
     */
    public static final Comparable<Object>[] sortArray(Comparable<Object>[] a) {
        using();
        if(a.length == 0) return null;
        boolean sorted = false;
        // Repeats full passes until one pass makes no swap; the given array itself is reordered.
        while(!sorted) {
            sorted = true;
            for(int i = 0; i<a.length-1; i++) {
                if(a[i].compareTo(a[i+1]) > 0) {
                    Comparable<Object> c = a[i];
                    a[i] = a[i+1];
                    a[i+1] = c;
                    sorted = false;
                }
            }
        }
        return a;
    }

    /**
     * [REMOVE]
     * entfernt das Element am Index aus dem Array (gibt ein neues Array zurück)
     * @param a - gegebenesArray
     * @param index - Index des Objektes
     * @return gegebenesArray, jedoch ohne Index Element
     */
    public static final Object[] removeIndexFromArray(Object[] a, int index) {
        using();
        if(a.length == 0) return a;
        if(index>(a.length-1)) return a;
        Object[] nA = new Object[a.length-1];
        int pos = 0;
        // After the skipped index pos is 1, shifting later elements one slot left: removing index
        // 1 from [a,b,c] gives [a,c].
        for(int i = 0; i<a.length; i++)
            if(i != index)
                nA[i-pos] = a[i];
            else pos++;
        return nA;
    }

    /**
     * [SAFE]
     * überprüft ob das Array ein Objekt besitzt
     * @param a - gegebenesArray
     * @param o - Objekt dass überprüft werden soll
     * @return true - wenn das Objekt enthalten ist im Array
     */
    public static final boolean containsArrayObject(Object[] a, Object o) {
        if(a.length == 0) return false;
        if(indexOfObject(a, o) > -1) return true;
        return false;
    }

    /**
     * [REMOVE]
     * entfernt ein Objekt aus dem Array (und gibt das veränderte array zurück!)
     * @param a - gegebenesArray
     * @param o - Objekt dass aus dem Array entfernt werden soll
     * @return gegebenesArray ohne Objekt
     */
    public static final Object[] removeObjectFromArray(Object[] a, Object o) {
        // An empty array gives null here, while an object that is not found returns the same array
        // unchanged.
        if(a.length == 0) return null;
        int index = indexOfObject(a, o);
        if(index == -1) return a;
        return removeIndexFromArray(a, index);
    }

    /**
     * [SAFE]
     * findet den Index des Objektes (aus dem Array) heraus
     * @param a - gegebenesArray
     * @param o - gesuchtes Objekt
     * @return Index des Objektes, -1 wenn nicht enthalten!
     */
    public static final int indexOfObject(Object[] a, Object o) {
        using();
        if(a.length == 0) return -1;
        // The first element equal to o wins; a[i].equals is called, so elements checked before a
        // match must not be null.
        for(int i = 0; i<a.length; i++)
            if(a[i].equals(o)) return i;
        return -1;
    }
}

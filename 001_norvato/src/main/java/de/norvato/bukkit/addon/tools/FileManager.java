package de.norvato.bukkit.addon.tools;

import de.norvato.bukkit.addon.info.About;
import de.norvato.bukkit.addon.info.Tool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the path; every call builds a fresh File, so results reflect the file system at call
 * time.
 */
public final class FileManager {

	public static final String version = "1.0.0.0";

	private String path;

	private FileManager(String path) {
		this.path = path;
	}

	public static FileManager instance(String path) {
		About.using(Tool.FileManager, version);
		if (path == null)
			throw new NullPointerException();
		return new FileManager(path);
	}

	public boolean existing() {
		File file = new File(this.path);
		return file.exists();
	}

	public boolean isFile() {
		File file = new File(this.path);
		return file.isFile();
	}

	/**
	 * Drops characters up to the first dot and keeps the dot: "data.tar.gz" gives ".tar.gz",
	 * ".bashrc" gives ".bashrc", and a name without a dot gives null.
	 */
	public String getExtension() {
		File file = new File(this.path);
		String name = file.getName();
		while (name.length() > 0 && !name.startsWith(".")) {
			name = name.substring(1);
		}
		if (name.length() > 0)
			return name;
		return null;
	}

	/**
	 * Liest eine Textdatei zeilenweise ein und erstellt eine Liste daraus
	 *
	 * @return Liste der eingelesenen Zeilen
	 * @throws IOException
	 */
	public List<String> getLinesOfTextFile() throws IOException {
		About.using(Tool.FileManager, version);
		List<String> list = new ArrayList<String>();

		if (this.path == null)
			return null;

		File file = new File(this.path);
		// A missing file gives null, not an empty list; an existing empty file gives an empty
		// list.
		if (!file.exists()) {
			return null;
		}
		FileInputStream stream = new FileInputStream(file);
		// InputStreamReader decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

		String zeile = null;
		try {
			while ((zeile = reader.readLine()) != null) {
				list.add(zeile);
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/**
	 * Schreibt eine List aus Zeilen in eine Datei, ohne Rücksicht auf den
	 * jetzigen Inhalt der Datei.
	 *
	 * @param lines
	 *            Die List mit den Zeilen, welche in die Datei geschrieben
	 *            werden soll
	 * @return Ob das schreiben funktioniert hat. True->Ja| False->Nein
	 * @throws IOException
	 */
	public boolean writeLinesToTextFile(List<String> lines) throws IOException {
		About.using(Tool.FileManager, version);
		if (this.path == null)
			return false;
		if (lines == null)
			return false;
		// An empty list returns false and leaves the file untouched.
		if (lines.size() == 0)
			return false;

		File file = new File(this.path);
		if (!file.exists())
			file.createNewFile();

		// FileOutputStream truncates existing content; text is encoded with the platform default
		// charset.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));

		String end = System.lineSeparator();

		// The separator goes only between lines, so {"a","b"} writes "a", separator, "b" with no
		// trailing newline.
		try {
			for (int i = 0; i < lines.size(); i++) {
				if (i < (lines.size() - 1))
					writer.write(lines.get(i) + end);
				else
					writer.write(lines.get(i));
			}

			writer.flush();
		} finally {
			writer.close();
		}
		return true;
	}
}

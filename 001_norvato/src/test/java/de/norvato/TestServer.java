package de.norvato;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

/**
 * Starts the stand-in server with the plugin of the class path and keeps what it prints.
 */
public final class TestServer {

	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	static {
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				synchronized (printed) {
					console.write(b, off, len);
					printed.write(b, off, len);
				}
			}
		}, true, StandardCharsets.UTF_8));
	}

	/**
	 * What was printed since the last call.
	 */
	public static String output() {
		synchronized (printed) {
			String text = printed.toString(StandardCharsets.UTF_8);
			printed.reset();
			return text;
		}
	}

	/**
	 * A fresh ./plugins with the given files (path, content, ...), then a server start.
	 */
	public static CraftServer start(String... files) throws Exception {
		if (Files.exists(Path.of("plugins")))
			try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
				paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		for (int i = 0; i < files.length; i += 2) {
			Files.createDirectories(Path.of(files[i]).getParent());
			Files.writeString(Path.of(files[i]), files[i + 1]);
		}
		output();
		return CraftServer.start();
	}

	public static Plugin plugin(CraftServer server) {
		return server.getPluginManager().getPlugin("ToolPack");
	}
}

package de.norvato.bukkit.addon.ext_tools.small;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the plugin statistics client: the statistics service cannot be reached here, so a
 * send prints each graph on the console instead of posting it.
 */
public final class Metrics {

	private static final File CONFIG = new File("plugins/PluginMetrics/config.yml");

	private final Plugin plugin;
	private final YamlConfiguration config;
	private final List<Graph> graphs = new ArrayList<Graph>();
	private volatile long lastSend = 0;

	/**
	 * Reads plugins/PluginMetrics/config.yml, writing "opt-out: false" when it has no opt-out yet.
	 */
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		config = YamlConfiguration.loadConfiguration(CONFIG);
		if (!config.contains("opt-out")) {
			config.set("opt-out", false);
			config.save(CONFIG);
		}
	}

	public Graph createGraph(String name) {
		return new Graph(name);
	}

	public void addGraph(Graph graph) {
		graphs.add(graph);
	}

	/**
	 * false when opted out; else sends now in the background and then every 15 minutes.
	 */
	public boolean start() {
		if (config.getBoolean("opt-out"))
			return false;
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "Metrics " + plugin.getName());
			thread.setDaemon(true);
			return thread;
		});
		timer.scheduleAtFixedRate(this::send, 0, 15, TimeUnit.MINUTES);
		return true;
	}

	private void send() {
		for (Graph graph : graphs) {
			StringBuilder line = new StringBuilder("[Metrics] " + plugin.getName() + " - " + graph.name + ":");
			for (Plotter plotter : graph.plotters)
				line.append(' ').append(plotter.name).append('=').append(plotter.getValue());
			System.out.println(line);
		}
		lastSend = System.currentTimeMillis();
	}

	public void enable() throws IOException {
		config.set("opt-out", false);
		config.save(CONFIG);
	}

	/**
	 * Milliseconds of the last send, 0 before the first.
	 */
	public long getLastTimeDataSend() {
		return lastSend;
	}

	public static class Graph {

		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {

		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}

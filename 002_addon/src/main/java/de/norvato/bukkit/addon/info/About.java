/*
 * Runs the tool pack as a Bukkit plugin and keeps the usage counters that its tools report through
 * using(). onEnable asks a remote endpoint for the newest version, then prepares the config file,
 * the per-tool usage map, the data safe, the metrics graphs, the /bt command and the listeners,
 * and optionally sets up JConomy. The static usage map and usages counter are shared: using()
 * writes them, and the metrics plotters and /bt output read them. using() relies on the map that
 * onEnable creates, so tools should count their use only after this plugin is enabled.
 */
package de.norvato.bukkit.addon.info;

import de.norvato.api.click.ClickInvListener;
import de.norvato.api.eco.JConomy;
import de.norvato.api.eco.JConomyListener;
import de.norvato.bukkit.addon.ext_tools.big.DataSafe;
import de.norvato.bukkit.addon.ext_tools.small.Metrics;
import de.norvato.bukkit.addon.util.StringValue;
import de.norvato.bukkit.addon.util.Type;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.module.ModuleDescriptor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class About extends JavaPlugin implements Listener
{
	/**
	 * Compared with the remote version in onEnable and shown by /bt and in the title of the
	 * version graph.
	 */
	public static final String version = "1.4.1.1";
	/**
	 * Sent as the resource id in the update request and used in the download link printed to the
	 * console.
	 */
	public static final int spigotid = 11049;
	
	
	/**
	 * Deprecated.
	 * Should used only for getting the Bukkit-Version
	 * @return {@link Bukkit}.getBukkitVersion()
	 */
	@Deprecated
	public String getVersion(){
		return Bukkit.getBukkitVersion();
	}
	
	/**
	 * @return {@link Tool} pack version
	 */
	public String version(){
		return version;
	}
	
	/**
	 * @return {@link Tool} pack version
	 */
	public String getToolPackVersion(){
		return version;
	}
	
	/**
	 * Static, so the startup banner prints only on the first enable while this class stays loaded.
	 */
	private static boolean started = false;
	/**
	 * Holds one counter per Tool; onEnable fills it with 0 for every value, so getToolUsage can
	 * unbox the result for any non-null Tool.
	 */
	private static HashMap<Tool, Integer> usage;
	private static int usages;
	/**
	 * Holds the newer remote version, or stays null if the check failed or found nothing newer;
	 * /bt only shows an update line when it is set.
	 */
	private String update = null;
	
	/**
	 * current number of uses
	 * @return the number of uses
	 */
	private static int usages(){
		return usages;
	}
	/**
	 * counts a usage of this tool.
	 * <br>The first usage shows up a line in the console.
	 * @param tool the used tool 
	 * @param version the tool version
	 */
	public static final void using(Tool tool, String version){
		// A missing entry and a count of 0 both print the first-use line and end up stored as 1; a
		// later call reads 1 and stores 2 without printing. The total usages counter goes up on
		// every call.
		int count = 0;
		
		if(usage.get(tool) != null){
			if(usage.get(tool) > 0){
				count = usage.get(tool);
			}else{
				System.out.println("[BT] You're using "+tool.name()+" of BukkitTools on version "+version);
			}
		}else{
			System.out.println("[BT] You're using "+tool.name()+" of BukkitTools on version "+version);	
		}	
		count++;
		usage.remove(tool);
		usage.put(tool, count);
		usages++;
	}
	
	/**
	 * tools gets one plotter per Tool, filled in onEnable.
	 */
	private Metrics.Plotter usagePlotter, versionPlotter, tools[];
	private Metrics.Graph toolUsageGraph, versionGraph, toolsGraph;
	private Metrics metrics;
	
	private YamlConfiguration config;
	
	private static ClickInvListener clickInvListener;
	
	/**
	 * @return {@link ClickInvListener}
	 */
	public static ClickInvListener getClickInvListener(){
		return clickInvListener;
	}
	
	private DataSafe safe;
	
	public DataSafe getDataSafe(){
		using(Tool.DataSafe, version);
		return safe;
	}
	
	public void onLoad(){
		// Created in onLoad so the listener already exists when onEnable registers it.
		clickInvListener = ClickInvListener.create(this);
	}
	
	public void onEnable()
	{
		// Blocks on a network request during enable; a null result skips the update messages
		// entirely.
		final String v = getActualPluginVersion();
		if(v != null){
			// Compared part by part as numbers, so 1.10.0.0 is newer than 1.4.1.1.
			if(ModuleDescriptor.Version.parse(v).compareTo(ModuleDescriptor.Version.parse(version())) > 0){
				Bukkit.getConsoleSender().sendMessage("§a[BTU] New Update available!");
				Bukkit.getConsoleSender().sendMessage("§a[BTU] Version §9" + v + "§a can be downloaded from spigot!");
				Bukkit.getConsoleSender().sendMessage("§2[BTU] Get it here:");
				Bukkit.getConsoleSender().sendMessage("§2[BTU] https://www.spigotmc.org/resources/toolpack."+spigotid+"/");
				update = v;
			}else{
				System.out.println("[BTU] BukkitTools are up to date.");
			}
		}
		
		// Relative to the server's working directory; the folders and an empty file are created
		// first so loadConfiguration always reads an existing file.
		final File f = new File("./plugins/ToolPack/config.yml");
		if(!f.getParentFile().exists()) f.getParentFile().mkdirs();
		if(!f.exists()){try {f.createNewFile();} catch (IOException e) {e.printStackTrace();}}
		config = YamlConfiguration.loadConfiguration(f);
		
		usage = new HashMap<>();
		for(Tool t : Tool.values())
			usage.put(t, 0);
		
		safe = new DataSafe(this);
	
		Type.addType("default");
		Type.addType("string");
		Type.addType("integer");
		Type.addType("double");
		Type.addType("float");
		Type.addType("location");
		
		// Stores the pack version in the data safe under the key "version".
		safe.addValue(new StringValue(this, "version", version));
		
		//-----------PLOTTING-----------------------------------------
		usagePlotter = new Metrics.Plotter("Tool-Usage") {
			
			@Override
			public int getValue() {
				return usages();
			}
		};
		
		versionPlotter = new Metrics.Plotter("Version "+version) {
			
			@Override
			public int getValue() {
				// Each server reports 1, so the graph titled with this version counts the installs
				// running it.
				return 1;
			}
		};
		
		metrics = null;
		try {
			metrics = new Metrics(this);
			 toolUsageGraph = metrics.createGraph("Tool Usage");
			toolUsageGraph.addPlotter(usagePlotter);
			
			versionGraph = metrics.createGraph("Version Usage");
			versionGraph.addPlotter(versionPlotter);
			
			toolsGraph = metrics.createGraph("Usage of every Tool");
			tools = new Metrics.Plotter[usage.size()];
			
			for (int i = 0; i < usage.size(); i++) {
				// key is captured per iteration, so each plotter reads only its own tool's
				// counter; plotter order follows the map's key order.
				final Tool key = (Tool) usage.keySet().toArray()[i];
				tools[i] = new Metrics.Plotter(key.toString()) {
					@Override
					public int getValue() {
						return getToolUsage(key);
					}
				};
				toolsGraph.addPlotter(tools[i]);
			}
			
			metrics.addGraph(toolUsageGraph);
			metrics.addGraph(versionGraph);
			metrics.addGraph(toolsGraph);
			
			// When start reports false, metrics is cleared so last() shows "never".
			if(metrics.start()){
				metrics.enable();
				System.out.println("[BT] Metrics started.");
			}else{
				System.out.println("[BT] Metrics not started.");
				metrics = null;
			}
		} catch (IOException e) {
			System.out.println("[BT] Metrics Error.");
		}
		usages = 1;
		
		if (!started) {
			System.out.println("[BT] You're using BukkitTools v"+version()+" by ExampleDev");
			started = true;
		}
		
		getCommand("bt").setExecutor(this);
			
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(clickInvListener, this);
			 
			 // If the key is missing, it is written as true and saved, but JConomy is not set up
			 // on this run; it is set up on a later enable that reads true. Any exception here
			 // only prints a red error line.
			 try{
				 if(config.contains("economy.enabled")){
				if(config.getBoolean("economy.enabled")){
				 if(JConomy.setUp()){
					 System.out.println("[JConomy] JConomy v"+JConomy.version+" aktiviert");
					 Bukkit.getPluginManager().registerEvents(new JConomyListener(), this);
				 }else System.out.println("[JConomy] Setup failed.");
				 }
				 }else{
					 config.set("economy.enabled",true);
					 config.save(f);
				 }}catch(Exception e){Bukkit.getConsoleSender().sendMessage("§c[BT] Error!");}
	}
	
	public boolean started(){
		return started;
	}
	
	/**
	 * how often was the selected tool used
	 * @param tool a {@link Tool} that will be searched
	 * @return How often was the selected tool used
	 */
	public int getToolUsage(Tool tool){
		// Returns -1 for null; otherwise returns the map entry that onEnable created.
		if(tool == null) return -1;
		return usage.get(tool);
	}
	
	/**
	 * {@linkplain Tool} was most-used since the current programm-instance
	 * @return {@linkplain Tool}
	 */
	public Tool getMostUsedTool(){
		// Needs a count strictly above the current best, so ties go to the earlier enum value and
		// all zero counts return null; for example counts 0, 3, 3 return the second tool.
		Tool t = null;
		int most = 0;
		for(int i = 0; i < Tool.values().length; i++){
			if(getToolUsage(Tool.values()[i]) > most){
				t =  Tool.values()[i];
				most = getToolUsage(Tool.values()[i]);
			}
		}
		return t;
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPreCommand(PlayerCommandPreprocessEvent e){
		// Undoes an earlier cancellation of any message starting with "bt" or "/bt", which also
		// includes longer commands such as "/btx".
		if(e.getMessage().trim().startsWith("bt") || e.getMessage().trim().startsWith("/bt")){
			e.setCancelled(false);
		}
	}
	

	
	private String last(){
		// Shows "never" when metrics is null or nothing has been sent yet (time not above 0).
		String result = "§cnever";
		if(metrics != null){
			long time = metrics.getLastTimeDataSend();
			if(time > 0){
			time =  System.currentTimeMillis() - time;
			result = "§a"+calcTime(time);
			}
		}
		return result;
	}
	
	private String calcTime(long millis){
		
		// The seconds are rounded down to whole seconds first; for example 90000 ms gives 90 s,
		// 1.5 min, then min 1 and sec 30, which reads "1 min 30 sec ago", while 45000 ms gives "45
		// sec ago".
		double time = (millis/1000);
		time = time / 60.0D;
		int min = (int) time;
		if(min > time) min--;
		time = time - min;
		int sec = (int) (time * 60);
		
		if(min == 0){
			return sec+" sec ago";
		}else{
			return min+" min "+sec+" sec ago";
		}
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
	{
		// With no arguments it prints a summary: players get § codes and see the update line only
		// if they are op, while the console gets ChatColor values and always sees it. With an
		// argument it resolves the name through Tool.getTool and prints that tool's count. It
		// always returns true, so Bukkit never shows the usage text.
		if(cmd.getName().equalsIgnoreCase("bt")){
			if(args.length == 0){
				final Tool highest = getMostUsedTool();
				// Used when getMostUsedTool finds no tool with a count above 0.
				String high = ChatColor.DARK_RED+"keines (0)";
				if(highest != null){
					high = highest.toString()+ChatColor.GRAY+" ("+ChatColor.DARK_GREEN+getToolUsage(highest)+ChatColor.GRAY+")";
				}
				if(cs instanceof Player){
					cs.sendMessage("§7 ----- Bukkit Tools -----");
					cs.sendMessage(" §6created by ExampleDev");
					cs.sendMessage(" §3version: "+version());
					cs.sendMessage(" §ausages : "+usages());
					cs.sendMessage(" §ehighest usage: "+high);
					cs.sendMessage(" §2last data transfer: "+last());
					if(update != null){
						if(cs.isOp()) cs.sendMessage(" §6§lUpdate! §a"+"v"+"§7"+update+" §6is available");
					}
					cs.sendMessage("§7 ----- ----  ---- -----");
				}else{
					cs.sendMessage(ChatColor.GRAY+" ----- --- Bukkit Tools --- -----");
					cs.sendMessage(ChatColor.GOLD+" created by ExampleDev");
					cs.sendMessage(ChatColor.AQUA+" version: "+version());
					cs.sendMessage(ChatColor.GREEN+" usages : "+usages());
					cs.sendMessage(ChatColor.YELLOW+" highest usage: "+high);
					cs.sendMessage(ChatColor.DARK_GREEN+" last data transfer: "+last());
					if(update != null){
						cs.sendMessage(" §6Update! §a"+"v"+"§7"+update+" §6is available");
					}
					cs.sendMessage(ChatColor.GRAY+" ----- ---  ----  ----  --- -----");
				}
			}else{
				
				if(Tool.getTool(args[0]) != null){
					Tool t = Tool.getTool(args[0]);
					int usage = getToolUsage(t);
					cs.sendMessage("§7[§3BT§7]§r "+ChatColor.GOLD+t.name()+"'s §2usage: §a"+usage);
					
					if(t == Tool.JConomy && (!config.getBoolean("economy.enabled",true))){
						cs.sendMessage("§7[§3BT§7]§r "+ChatColor.RED+"JConomy is disabled!");
					}
					
			return true; 		}else{
				cs.sendMessage("§7[§3BT§7]§r this tool does not exist!");
			}
			}
		}
		return true;
	}
	 /**
	  * Matches the first argument against tool enum names, either contained case-sensitively or as
	  * a case-insensitive prefix; returning null for other positions leaves the choice to Bukkit's
	  * default completion.
	  */
	 public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		 if(command.getName().equalsIgnoreCase("bt")){
			 if(args.length == 1){
				 List<String> list = new ArrayList<String>();
				 final String arg = args[0];
				
				 for(final Tool t : Tool.values()){
					 if(t.name().contains(arg) || t.name().toLowerCase().startsWith(arg.toLowerCase())){
						 list.add(t.name());
					 }
				 }
				 
				 return list;
			 }
		 }
		 return null;
	 }

	/**
	 * Returns only the first response line, or null on any exception, including network failure and
	 * a first line that is no version.
	 */
	private final String getActualPluginVersion(){
		try
		{
			// The system property bt.update.url can replace the default endpoint; the form body
			// carries the resource id, and parsing the reply turns any non-version line into an
			// exception, which yields null.
			final HttpURLConnection con = (HttpURLConnection) new URL(
					System.getProperty("bt.update.url", "http://www.spigotmc.org/api/general.php"))
					.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			try (OutputStream out = con.getOutputStream()) {
				out.write(("key=YOUR_SPIGOT_API_KEY&resource="
							+ spigotid)
							.getBytes("UTF-8"));
			}
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					con.getInputStream()))) {
				final String version = reader.readLine();
				return ModuleDescriptor.Version.parse(version).toString();
			}

		} catch (final Exception ex)
		{
			return null;
		}
	}
}

/*
 * Counts how often each tool is used, reports those counts to a Metrics service, and answers the
 * /bt command with a summary. onLoad builds the shared click-inventory listener. onEnable loads
 * the YAML config, seeds the static per-tool counter map with 0 for every Tool, creates the
 * DataSafe, wires the Metrics graphs, registers listeners and can set up JConomy. Tools report use
 * through the static using method, which writes the same map and total that the plotters,
 * getMostUsedTool and the command read, so using relies on onEnable having created the map.
 */
package de.norvato.bukkit.addon.info;

import de.norvato.api.click.ClickInvListener;
import de.norvato.api.eco.JConomy;
import de.norvato.api.eco.JConomyListener;
import de.norvato.bukkit.addon.ext_tools.big.DataSafe;
import de.norvato.bukkit.addon.ext_tools.small.Metrics;
import de.norvato.bukkit.addon.util.StringValue;
import de.norvato.bukkit.addon.util.Type;

import java.io.File;
import java.io.IOException;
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

/**
 * Hauptklasse
 */
public final class About extends JavaPlugin implements Listener {

    public static final String version = "1.4.1.0";

    /**
     * [VERSION]
     * Version des aktuellen BukkitServer
     * [DEPRECATED] gibt die Bukkit-Version zurück, nicht die des ToolPacks!
     * @return Version
     */
    @Deprecated
    public String getVersion() {
        return Bukkit.getBukkitVersion();
    }

    public String version() {
        return version;
    }

    /**
     * @return Version vom ToolPack
     */
    public String getToolPackVersion() {
        return version;
    }

    /**
     * aktuelle Verwendungen
     */
    private static int usages() {
        // Static total of all recorded tool uses; onEnable sets it to 1 and each using call adds
        // one.
        return usages;
    }

    /**
     * [VAR] NICHT VERWENdEN bei addon-Tools
     * [USAGE]
     * markiert zum globalen!!! eigenem metric graphen, dass man
     * das Tool verwendet
     */
    public static final void using(Tool tool, String version) {
        // count stays 0 for an absent or zero entry, so the stored value becomes 1 and only then
        // is the console line printed; with every tool seeded to 0, the message appears on a
        // tool's first use after enabling. Example: a stored 2 gives count 2, then 3 is stored and
        // the total rises by one.
        int count = 0;
        if(usage.get(tool) != null) {
            if(usage.get(tool) > 0) count = usage.get(tool);
            else {
                System.out.println("[BT] You're using " + tool.name() + " of BukkitTools on version " + version);
            }
        } else {
            System.out.println("[BT] You're using " + tool.name() + " of BukkitTools on version " + version);
        }
        //erhöht die usage des Tools und die gesamte usage
        count++;
        usage.remove(tool);
        usage.put(tool, count);
        usages++;
    }

    /**
     * Variablen-Speicher
     */
    private DataSafe safe;
    /**
     * [VAR] NICHT VERWENden
     * gibt den {@link DataSafe} zurück
     * @return VarSafe
     */
    public DataSafe getDataSafe() {
        // Each call counts as a DataSafe use, so every DataSafe.instance() call raises that
        // counter.
        using(Tool.DataSafe, version());
        return safe;
    }

    /**
     * erstellt den ClickInvListener
     */
    @Override
    public void onLoad() {
        // Runs before onEnable, which registers this listener; getClickInvListener returns null
        // until this has run.
        clickInvListener = ClickInvListener.create(this);
    }


    private Metrics.Plotter usagePlotter;
    private Metrics.Plotter versionPlotter;
    private Metrics.Plotter[] tools;
    private Metrics.Graph toolUsageGraph;
    private Metrics.Graph versionGraph;
    private Metrics.Graph toolsGraph;
    private Metrics metrics;
    private YamlConfiguration config;
    /**
     * [BukkitTools Start]
     */
    @Override
    public void onEnable() {
        //startet Config
        File f = new File("./plugins/ToolPack/config.yml");
        // The path is relative to the server's working directory. Missing folders and an empty
        // file are created so that loadConfiguration has a file to read; if createNewFile fails,
        // the stack trace is printed and loading goes on.
        if(!f.getParentFile().exists()) f.getParentFile().mkdirs();
        if(!f.exists()) try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        config = YamlConfiguration.loadConfiguration(f);
        // The map is static, so creating it here drops any earlier counts; the following loop puts
        // 0 for every Tool, which getToolUsage needs to unbox a count for any constant.
        this.usage = new HashMap<Tool, Integer>();
        //legt jedes existierende Tool rein ~> 0
        for(Tool t : Tool.values()) this.usage.put(t, 0);
        // Constructing DataSafe also sets its static plugin reference, through which
        // DataSafe.instance() reaches getDataSafe.
        this.safe = new DataSafe(this);
        Type.addType("default");
        Type.addType("string");
        Type.addType("integer");
        Type.addType("double");
        Type.addType("float");
        Type.addType("location");
        safe.addValue(new StringValue(this, "version", version()));
        //generiert die Plotter für metrics
        this.usagePlotter = new Metrics.Plotter("Tool-Usage") {
            @Override
            public int getValue() {
                return usages();
            }
        };
        this.versionPlotter = new Metrics.Plotter("Version " + version()) {
            @Override
            public int getValue() {
                return 1;
            }
        };
        //starte Metrics
        this.metrics = null;
        try {
            this.metrics = new Metrics(this);
            this.toolUsageGraph = metrics.createGraph("Tool Usage");
            this.toolUsageGraph.addPlotter(usagePlotter);
            this.versionGraph = metrics.createGraph("Version Usage");
            this.versionGraph.addPlotter(versionPlotter);
            this.toolsGraph = metrics.createGraph("Usage of every Tool");
            // One plotter per map entry, in the map's key order; key is a final local so each
            // anonymous plotter reads its own tool's count when data is sent.
            this.tools = new Metrics.Plotter[usage.size()];
            for(int i = 0; i<usage.size(); i++) {
                //ein Plotter je Tool aus der usage hashmap
                final Tool key = (Tool) this.usage.keySet().toArray()[i];
                this.tools[i] = new Metrics.Plotter(key.toString()) {
                    @Override
                    public int getValue() {
                        return getToolUsage(key);
                    }
                };
                toolsGraph.addPlotter(this.tools[i]);
            }
            this.metrics.addGraph(this.toolUsageGraph);
            this.metrics.addGraph(this.versionGraph);
            this.metrics.addGraph(this.toolsGraph);
            // If start() returns false, metrics becomes null, which makes last() report "never";
            // an IOException skips the rest of the graph setup.
            if(this.metrics.start()) {
                this.metrics.enable();
                System.out.println("[BT] Metrics started.");
            } else {
                System.out.println("[BT] Metrics not started.");
                this.metrics = null;
            }
        } catch (IOException e) {
            System.out.println("[BT] Metrics Error.");
        }
        // Sets the total to 1 whatever it held before.
        usages = 1;
        if (!started) {
            System.out.println("[BT] You're using BukkitTools v" + version + " by Velmont");
            started = true;
        }
        // getCommand returns null if "bt" is not declared in the plugin's description, so this
        // line depends on that declaration.
        getCommand("bt").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(clickInvListener, this);
        //JConomy
        try {
            // When the key is missing, the default true is written and saved, but JConomy is not
            // set up in that run; setup happens on a later enable once the key exists. Any
            // exception here, including a failed save, only prints a red console message.
            if(config.contains("economy.enabled")) {
                if(config.getBoolean("economy.enabled")) {
                    if(JConomy.setUp()) {
                        System.out.println("[JConomy] JConomy v" + JConomy.version + " aktiviert");
                        Bukkit.getPluginManager().registerEvents(new JConomyListener(), this);
                    } else System.out.println("[JConomy] Setup failed.");
                }
            } else {
                config.set("economy.enabled", true);
                config.save(f);
            }
        } catch (Exception e) {Bukkit.getConsoleSender().sendMessage("§c[BT] Error!");}
    }

    /**
     * NUR ANZEIGE IN DER KONSOLE
     * ob die aktuellste Version schon gestartet wurde
     */
    private static boolean started = false;

    /**
     * [VERWENDEN]
     * gibt zurück ob die aktuellste Version schon gestartet wurde
     * @return started
     */
    public boolean started() {
        return started;
    }


    /**
     * [VAR] NICHT VERWENden
     * Eine Hashmap, wo jedes Tool seine Usage hat
     */
    private static HashMap<Tool, Integer> usage;

    /**
     * die gesamt Anzahl aller Tool-Benutzungen
     */
    private static int usages;

    /**
     * [VERWENDEN]
     * gibt an wie oft das Tool bisher verwendet wurde
     * @param tool Tool dessen Usage angefragt wird
     * @return Anzahl der Verwendungen
     */
    public int getToolUsage(Tool tool) {
        // A null tool gives -1; every other constant has a count once onEnable has seeded the map.
        if(tool == null) return -1;
        return this.usage.get(tool);
    }

    /**
     * [VERWENDEN]
     * gibt das meistgenutzte Tool zurück
     * @return Tool
     */
    public Tool getMostUsedTool() {
        // Starting at 0 with a strict comparison returns null while all counts are 0, and ties go
        // to the earlier constant: ConfigEditor 3 and DataSafe 3 gives ConfigEditor.
        Tool t = null;
        int most = 0;
        for(int i = 0; i < Tool.values().length; i++) {
            if(getToolUsage(Tool.values()[i]) > most) {
                t = Tool.values()[i];
                most = getToolUsage(Tool.values()[i]);
            }
        }
        return t;
    }

    /**
     * [EVENT] WICHTIG!
     * Command Preprocess Event
     * @param e PlayerCommandPreprocessEvent
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPreCommand(PlayerCommandPreprocessEvent e) {
        // At HIGHEST this runs after lower-priority handlers and clears any cancel they set on a
        // trimmed message starting with "bt" or "/bt".
        if(e.getMessage().trim().startsWith("bt") || e.getMessage().trim().startsWith("/bt")) {
            e.setCancelled(false);
        }
    }

    /**
     * [INTERN]
     * gibt die letzte Upload-Zeit an
     * @return Zeit
     */
    private String last() {
        // Red "never" when Metrics is not running or has not sent yet; otherwise the time since
        // the last send, in green.
        String time = "§cnever";
        if(this.metrics != null) {
            long t = this.metrics.getLastTimeDataSend();
            if(t > 0L) {
                t = System.currentTimeMillis() - t;
                time = "§a" + calcTime(t);
            }
        }
        return time;
    }

    /**
     * [INTERN]
     * rechnet Millisekunden in Minuten und Sekunden um
     * @param millis vergangene Zeit in Millisekunden
     * @return String Time
     */
    private String calcTime(long millis) {
        int min, sec;
        // millis / 1000 is integer division, so partial seconds are dropped first. Example: 90000
        // ms gives 90 s, 1.5 min, min 1 and sec 30, so "1 min 30 sec ago"; 45000 ms gives 0.75
        // min, so "45 sec ago".
        double time = millis / 1000;
        time /= 60;
        min = (int) time;
        if(min > time) min--;
        time -= min;
        sec = (int) (time * 60);
        if(min == 0) return (sec + " sec ago");
        return min + " min " + sec + " sec ago";
    }

    /**
     * [COMMAND]
     * erstellt den Haupt-Bukkit-Tools-Command und entscheidet wie er reagieren muss
     */
    @Override
    public boolean onCommand(CommandSender cs,
                             Command cmd,
                             String label,
                             String[] args)
    {
        // Players get text with § colour codes and the console gets ChatColor constants; the
        // highest-usage line falls back to "keines (0)" when getMostUsedTool returns null.
        if(cmd.getName().equalsIgnoreCase("bt")) {
            if(args.length == 0) {
                Tool highest = getMostUsedTool();
                String high = ChatColor.DARK_RED + "keines (0)";
                if(highest != null) high = highest.toString() + ChatColor.GRAY + " (" + ChatColor.DARK_GREEN + getToolUsage(highest) + ChatColor.GRAY + ")";
                if(cs instanceof Player) {
                    cs.sendMessage("§7 ----- Bukkit Tools -----");
                    cs.sendMessage(" §6created by Velmont");
                    cs.sendMessage(" §3version: " + version());
                    cs.sendMessage(" §ausages : " + usages());
                    cs.sendMessage(" §ehighest usage: " + high);
                    cs.sendMessage(" §2last data transfer: " + last());
                    cs.sendMessage("§7 ----- ----  ---- -----");
                } else {
                    cs.sendMessage(ChatColor.GRAY + " ----- --- Bukkit Tools --- -----");
                    cs.sendMessage(ChatColor.GOLD + " created by Velmont");
                    cs.sendMessage(ChatColor.AQUA + " version: " + version());
                    cs.sendMessage(ChatColor.GREEN + " usages : " + usages());
                    cs.sendMessage(ChatColor.YELLOW + " highest usage: " + high);
                    cs.sendMessage(ChatColor.DARK_GREEN + " last data transfer: " + last());
                    cs.sendMessage(ChatColor.GRAY + " ----- ---  ----  ----  --- -----");
                }
            } else {
                // The argument goes through Tool.getTool's aliases, so "economy" shows JConomy's
                // count; for JConomy the config flag, defaulting to true, decides whether the
                // disabled notice follows.
                if(Tool.getTool(args[0]) != null) {
                    Tool t = Tool.getTool(args[0]);
                    int usage = getToolUsage(t);
                    cs.sendMessage("§7[§3BT§7]§r " + ChatColor.GOLD + t.name() + "'s §2usage: §a" + usage);
                    if(t == Tool.JConomy) {
                        if(!config.getBoolean("economy.enabled", true)) {
                            cs.sendMessage("§7[§3BT§7]§r " + ChatColor.RED + "JConomy is disabled!");
                        }
                    }
                    return true;
                }
                cs.sendMessage("§7[§3BT§7]§r this tool does not exist!");
            }
        }
        // Always true, so Bukkit never prints the command's usage text, even for an unknown tool.
        return true;
    }

    public List<String> onTabComplete(CommandSender sender,
                                      Command command,
                                      String alias,
                                      String[] args)
    {
        // Only the first argument is completed: a name matches if it contains the input
        // case-sensitively or starts with it ignoring case, so "Conf" offers ConfigEditor and
        // StaticConfigEditor while "conf" offers only ConfigEditor. Otherwise null leaves
        // completion to Bukkit's default.
        if(command.getName().equalsIgnoreCase("bt") && args.length == 1) {
            List <String> list = new ArrayList<String>();
            String arg = args[0];
            for(Tool t : Tool.values()) {
                if(t.name().contains(arg) || t.name().toLowerCase().startsWith(arg.toLowerCase())) {
                    list.add(t.name());
                }
            }
            return list;
        }
        return null;
    }


    private static ClickInvListener clickInvListener;

    public static ClickInvListener getClickInvListener() {
        return clickInvListener;
    }
}

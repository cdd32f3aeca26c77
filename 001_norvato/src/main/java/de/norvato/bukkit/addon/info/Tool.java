/*
 * Lists the tools whose use About.using counts, which onEnable seeds in the usage map and /bt
 * reports; getTool turns user text, including short aliases, into a constant.
 */
package de.norvato.bukkit.addon.info;

/**
 * alle Tools des BukkitToolPacks
 * [VERWENDEn] wenn der User ein Tool benutzt
 */
public enum Tool {
    /**
     * Declaration order sets the order of Tool.values(), which decides ties in getMostUsedTool and
     * the order of tab completions.
     */
    ConfigEditor,
    ChatRecognizer,
    ChatModifier,
    PreJoinListener,
    PlayerTools,
    FileManager,
    ResourceLoader,
    ConvertObjects,
    ObjectConverter,
    StaticConfigEditor,
    JConomy,
    EssentialsTools,
    DataSafe,
    ClickInventory;

    /**
     * Input is lowercased and trimmed first, so " Data " and "DATASAFE" both give DataSafe;
     * unlisted text gives null, and a null argument throws a NullPointerException at toLowerCase.
     * ConvertObjects is reached only by its full name, since "convert" maps to ObjectConverter.
     */
    public static Tool getTool(String t) {
        t = t.toLowerCase().trim();
        Tool value = null;
        switch(t) {
            case "clickinventory":value = ClickInventory;break;
            case "inventory":value = ClickInventory;break;
            case "datasafe":value = DataSafe;break;
            case "data":value = DataSafe;break;
            case "essentialstools":value = EssentialsTools;break;
            case "esstools":value = EssentialsTools;break;
            case "essentials":value = EssentialsTools;break;
            case "jconomy":value = JConomy;break;
            case "economy":value = JConomy;break;
            case "staticconfigeditor":value = StaticConfigEditor;break;
            case "staticconfig":value = StaticConfigEditor;break;
            case "staticeditor":value = StaticConfigEditor;break;
            case "configeditor":value = ConfigEditor;break;
            case "editor":value = ConfigEditor;break;
            case "config":value = ConfigEditor;break;
            case "chatrecognizer":value = ChatRecognizer;break;
            case "recognizer":value = ChatRecognizer;break;
            case "chatmodifier":value = ChatModifier;break;
            case "modifier":value = ChatModifier;break;
            case "prejoinlistener":value = PreJoinListener;break;
            case "prejoin":value = PreJoinListener;break;
            case "playertools":value = PlayerTools;break;
            case "player":value = PlayerTools;break;
            case "filemanager":value = FileManager;break;
            case "file":value = FileManager;break;
            case "resourceloader":value = ResourceLoader;break;
            case "resource":value = ResourceLoader;break;
            case "convertobjects":value = ConvertObjects;break;
            case "objectconverter":value = ObjectConverter;break;
            case "convert":value = ObjectConverter;break;
            default:value = null;
        }
        return value;
    }
}

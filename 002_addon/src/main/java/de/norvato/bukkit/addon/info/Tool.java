/*
 * Lists the tools whose use About counts, one usage counter each. getTool maps the argument of
 * /bt, lower-cased and trimmed, to a tool through several aliases.
 */
package de.norvato.bukkit.addon.info;

public enum Tool
{
	ConfigEditor
	,ChatRecognizer
	,ChatModifier
	,PreJoinListener
	,PlayerTools
	,FileManager
	,ResourceLoader
	,ConvertObjects
	,ObjectConverter
	,StaticConfigEditor
	,JConomy
	,EssentialsTools
	,DataSafe
	,ClickInventory
	,SpigotUpdateChecker;
	
	/**
	 * A null argument throws on toLowerCase, and an unknown name returns null, which /bt reports
	 * as a tool that does not exist. "convert" resolves to ObjectConverter, and only
	 * "convertobjects" reaches ConvertObjects. Example: " Spigot " becomes "spigot" and returns
	 * SpigotUpdateChecker.
	 */
	public static Tool getTool(String t){
		switch (t.toLowerCase().trim()) {
		case "config":
			return ConfigEditor;
		case "editor":
			return ConfigEditor;
			
		case "configeditor":
			return ConfigEditor;
			
		case "recognizer":
			return ChatRecognizer;
			
		case "chatrecognizer":
			return ChatRecognizer;
			
		case "modifier":
			return ChatModifier;
			
		case "chatmodifier":
			return ChatModifier;
			
		case "prejoin":
			return PreJoinListener;
			
		case "prejoinlistener":
			return PreJoinListener;
			
		case "playertools":
			return PlayerTools;
			
		case "player":
			return PlayerTools;
			
		case "filemanager":
			return FileManager;
			
		case "file":
			return FileManager;
			
		case "resourceloader":
			return ResourceLoader;
			
		case "resource":
			return ResourceLoader;
			
		case "convertobjects":
			return ConvertObjects;
			
		case "convert":
			return ObjectConverter;
			
		case "objectconverter":
			return ObjectConverter;
			
		case "staticconfigeditor":
			return StaticConfigEditor;
			
		case "staticeditor":
			return StaticConfigEditor;
			
		case "staticconfig":
			return StaticConfigEditor;
			
		case "economy":
			return JConomy;
			
		case "jconomy":
			return JConomy;
			
		case "esstools":
			return EssentialsTools;
		
		case "essentials":
			return EssentialsTools;
			
		case "essentialstools":
			return EssentialsTools;
			
		case "data":
			return DataSafe;
			
		case "datasafe":
			return DataSafe;
			
		case "inventory":
			return ClickInventory;
			
		case "clickinventory":
			return ClickInventory;
			
		case "updatechecker":
			return SpigotUpdateChecker;
			
		case "spigotupdatechecker":
			return SpigotUpdateChecker;
			
		case "spigot":
			return SpigotUpdateChecker;
		}
		return null;
	}
}

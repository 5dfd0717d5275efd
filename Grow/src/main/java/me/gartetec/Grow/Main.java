/*
 * Attaches the Grow command's executor and tab completer when the plugin is enabled.
 */
package me.gartetec.Grow;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	public void onEnable()
	{
		getCommand("Grow").setExecutor(new CommandGrow(this));
		getCommand("Grow").setTabCompleter(new TabCompleterGrow());
	}
}

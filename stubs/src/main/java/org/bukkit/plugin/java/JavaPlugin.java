// Stand-in for the server API's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin
{
	/** The commands of plugin.yml by lower-case name, filled by the host before onEnable. */
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public void onEnable()
	{
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}
}

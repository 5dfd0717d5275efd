/*
 * Suggests sorted PlantType constant names for /grow once the first argument parses as a number.
 * Names are filtered by a case-insensitive prefix of the last argument. A non-numeric first
 * argument gives an empty list, and other labels or no arguments give null.
 */
package me.gartetec.Grow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompleterGrow implements TabCompleter
{
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args)
	{
		if (cmd.getLabel().equalsIgnoreCase("grow") && args.length >= 1)
		{
			ArrayList<String> plants = new ArrayList<String>();

			if (NumberUtils.isNumber(args[0]))
			{
				// An empty last argument, as just after typing a space, matches every type, so all
				// names are offered.
				if (!args[args.length - 1].equalsIgnoreCase(""))
				{
					for (PlantType pt : PlantType.values())
					{
						if (pt.name().toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
						{
							plants.add(pt.name());
						}
					}
				}
				else
				{
					for (PlantType pt : PlantType.values())
					{
						plants.add(pt.name());
					}
				}
			}

			Collections.sort(plants);
			return plants;
		}
		else
		{
			return null;
		}
	}
}

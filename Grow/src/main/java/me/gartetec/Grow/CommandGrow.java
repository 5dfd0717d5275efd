/*
 * Handles the /grow command for players. A numeric first argument is the radius, and the rest of
 * the arguments pick which plant types are handed with it to Grower.grow. The words help, list and
 * undo instead show text or call Undoer.undo. Plant words are resolved by getPlantsFromList, which
 * accepts aliases and group words. On the first unknown word it messages the closest type and
 * returns null, and each caller answers null by sending the full plant list. Non-player senders
 * get false, and any other input ends at the help text.
 */
package me.gartetec.Grow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGrow implements CommandExecutor
{
	public CommandGrow(Main main)
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		ArrayList<PlantType> plants = new ArrayList<PlantType>();
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			// A label other than grow, or a bare /grow with no arguments, skips every branch and
			// reaches the help text at the end.
			if (cmd.getLabel().equalsIgnoreCase("grow") && args.length > 0)
			{
				if (NumberUtils.isNumber(args[0]))
				{
					int radius;
					try
					{
						radius = Integer.parseInt(args[0]);
					}
					catch (NumberFormatException e)
					{
						// A decimal or out-of-range radius passes isNumber but is no int.
						sendPlayerHelp(p);
						return true;
					}
					// A lone radius grows every type that getAllPlants returns.
					if (args.length == 1)
					{
						plants = getAllPlants();
						Grower.grow(p, radius, plants);
						return true;
					}
					else if (args.length > 1 && args[1].equalsIgnoreCase("-"))
					{
						// Example: /grow 10 - oak mushroom gives args [10, -, oak, mushroom],
						// which leaves [oak, mushroom]. That removes OAK_SAPLING, MUSHROOM,
						// BROWN_MUSHROOM and RED_MUSHROOM, so 17 of the 21 types are grown. A bare
						// /grow 10 - yields an empty removal list and grows all 21.
						ArrayList<String> plantsToRemove = new ArrayList<String>(Arrays.asList(args));
						// Index 1 is removed before index 0 so the second removal still hits the
						// radius and not a shifted plant word.
						plantsToRemove.remove(1);
						plantsToRemove.remove(0);
						plants = getAllPlants();
						ArrayList<PlantType> plantTypesToRemove = getPlantsFromList(plantsToRemove, p);
						// Null means an unknown word was already reported to the player, so
						// nothing is grown.
						if (plantTypesToRemove == null)
						{
							sendPlayerPlantList(p);
							return true;
						}
						for (PlantType pt : plantTypesToRemove)
						{
							// Each remove drops one occurrence. getAllPlants lists each type once,
							// so a type named twice in the removal list still disappears.
							plants.remove(pt);
						}
						Grower.grow(p, radius, plants);
						return true;
					}
					else if (args.length > 1)
					{
						// Every word after the radius is a plant word. Overlapping words, such as
						// oak plus sapling, put OAK_SAPLING in the list twice, and the list is
						// passed on as it is.
						ArrayList<String> plantsToAdd = new ArrayList<String>(Arrays.asList(args));
						plantsToAdd.remove(0);
						plants = getPlantsFromList(plantsToAdd, p);
						if (plants != null)
						{
							Grower.grow(p, radius, plants);
						}
						else
						{
							sendPlayerPlantList(p);
						}
						return true;
					}
				}
				else
				{
					if (args[0].equalsIgnoreCase("help"))
					{
						sendPlayerHelp(p);
						return true;
					}
					else if (args[0].equalsIgnoreCase("list"))
					{
						sendPlayerPlantList(p);
						return true;
					}
					else if (args[0].equalsIgnoreCase("undo"))
					{
						// A missing or non-integer count falls back to 1, so /grow undo x undoes
						// one batch.
						Undoer.undo(p, args.length > 1 ? NumberUtils.toInt(args[1], 1) : 1);
						return true;
					}
				}
			}
			sendPlayerHelp(p);
			return true;
		}
		// A false return tells Bukkit to show the command's usage, which here happens only for
		// senders that are not players.
		return false;
	}

	private void sendPlayerPlantList(Player p)
	{
		// The § sequences are Minecraft chat color codes.
		String s = "§a[Grow] §7valid plant types are: §r";
		for (PlantType pt : getAllPlants())
		{
			s = s + pt.toString() + ", ";
		}
		// Cuts the trailing ", " left by the loop. This relies on getAllPlants never being empty.
		s = s.substring(0, s.length() - 2);

		p.sendMessage(s);
	}

	private void sendPlayerHelp(Player p)
	{
		String s = "§a===Grow===\n§8- §a/grow <radius> §7Grow all plants in the given radius.\n§8- §a/grow <radius> <plants> §7Only grow the specified plants in the "
				+ "      given radius.\n§8- §a/grow <radis> - <plants> §7Grow all plants but the specified "
				+ "        plants in the given radius\n§8- §a/grow list §7Shows a list with all plant types\n§8- §a/grow undo [count] §7Undoes your last grows";
		p.sendMessage(s);
	}

	/**
	 * The fixed set of 21 types: what /grow <radius> grows, the base for the "-" exclusion, and
	 * the candidates for name suggestions.
	 */
	private ArrayList<PlantType> getAllPlants()
	{
		ArrayList<PlantType> plantsList = new ArrayList<PlantType>();
		plantsList.add(PlantType.GRASS);
		plantsList.add(PlantType.SAPLING);
		plantsList.add(PlantType.OAK_SAPLING);
		plantsList.add(PlantType.SPRUCE_SAPLING);
		plantsList.add(PlantType.BIRCH_SAPLING);
		plantsList.add(PlantType.JUNGLE_SAPLING);
		plantsList.add(PlantType.ACACIA_SAPLING);
		plantsList.add(PlantType.DARKOAK_SAPLING);
		plantsList.add(PlantType.MUSHROOM);
		plantsList.add(PlantType.BROWN_MUSHROOM);
		plantsList.add(PlantType.RED_MUSHROOM);
		plantsList.add(PlantType.WHEAT);
		plantsList.add(PlantType.CACTUS);
		plantsList.add(PlantType.SUGARCANE);
		plantsList.add(PlantType.PUMPKIN);
		plantsList.add(PlantType.MELON);
		plantsList.add(PlantType.VINE);
		plantsList.add(PlantType.COCOA);
		plantsList.add(PlantType.CARROT);
		plantsList.add(PlantType.POTATO);
		plantsList.add(PlantType.CHORUS);
		return plantsList;
	}

	private ArrayList<PlantType> getPlantsFromList(List<String> list, Player p)
	{
		ArrayList<PlantType> plantsList = new ArrayList<PlantType>();

		for (String s : list)
		{
			// Words match case-insensitively. The group words sapling/tree and mushroom add all of
			// their member types at once.
			if (s.equalsIgnoreCase("grass") || s.equalsIgnoreCase("dirt"))
			{
				plantsList.add(PlantType.GRASS);
			}
			else if (s.equalsIgnoreCase("sapling") || s.equalsIgnoreCase("tree"))
			{
				plantsList.add(PlantType.SAPLING);
				plantsList.add(PlantType.OAK_SAPLING);
				plantsList.add(PlantType.SPRUCE_SAPLING);
				plantsList.add(PlantType.BIRCH_SAPLING);
				plantsList.add(PlantType.JUNGLE_SAPLING);
				plantsList.add(PlantType.ACACIA_SAPLING);
				plantsList.add(PlantType.DARKOAK_SAPLING);
			}
			else if (s.equalsIgnoreCase("oak_sapling") || s.equalsIgnoreCase("oak"))
			{
				plantsList.add(PlantType.OAK_SAPLING);
			}
			else if (s.equalsIgnoreCase("spruce_sapling") || s.equalsIgnoreCase("spruce"))
			{
				plantsList.add(PlantType.SPRUCE_SAPLING);
			}
			else if (s.equalsIgnoreCase("birch_sapling") || s.equalsIgnoreCase("birch"))
			{
				plantsList.add(PlantType.BIRCH_SAPLING);
			}
			else if (s.equalsIgnoreCase("jungle_sapling") || s.equalsIgnoreCase("jungle"))
			{
				plantsList.add(PlantType.JUNGLE_SAPLING);
			}
			else if (s.equalsIgnoreCase("acacia_sapling") || s.equalsIgnoreCase("acacia"))
			{
				plantsList.add(PlantType.ACACIA_SAPLING);
			}
			else if (s.equalsIgnoreCase("darkoak_sapling") || s.equalsIgnoreCase("darkoak"))
			{
				plantsList.add(PlantType.DARKOAK_SAPLING);
			}
			else if (s.equalsIgnoreCase("mushroom"))
			{
				plantsList.add(PlantType.MUSHROOM);
				plantsList.add(PlantType.BROWN_MUSHROOM);
				plantsList.add(PlantType.RED_MUSHROOM);
			}
			else if (s.equalsIgnoreCase("red_mushroom"))
			{
				plantsList.add(PlantType.RED_MUSHROOM);
			}
			else if (s.equalsIgnoreCase("brown_mushroom"))
			{
				plantsList.add(PlantType.BROWN_MUSHROOM);
			}
			else if (s.equalsIgnoreCase("wheat") || s.equalsIgnoreCase("crops"))
			{
				plantsList.add(PlantType.WHEAT);
			}
			else if (s.equalsIgnoreCase("cactus"))
			{
				plantsList.add(PlantType.CACTUS);
			}
			else if (s.equalsIgnoreCase("sugarcane") || s.equalsIgnoreCase("reeds"))
			{
				plantsList.add(PlantType.SUGARCANE);
			}
			else if (s.equalsIgnoreCase("pumpkin"))
			{
				plantsList.add(PlantType.PUMPKIN);
			}
			else if (s.equalsIgnoreCase("melon"))
			{
				plantsList.add(PlantType.MELON);
			}
			else if (s.equalsIgnoreCase("vine") || s.equalsIgnoreCase("vines"))
			{
				plantsList.add(PlantType.VINE);
			}
			else if (s.equalsIgnoreCase("cocoa"))
			{
				plantsList.add(PlantType.COCOA);
			}
			else if (s.equalsIgnoreCase("carrot") || s.equalsIgnoreCase("carrots"))
			{
				plantsList.add(PlantType.CARROT);
			}
			else if (s.equalsIgnoreCase("potato") || s.equalsIgnoreCase("potatoes"))
			{
				plantsList.add(PlantType.POTATO);
			}
			else if (s.equalsIgnoreCase("chorus"))
			{
				plantsList.add(PlantType.CHORUS);
			}
			else
			{
				// For an unknown word, the closest name is the type with the smallest
				// Utils.distance to it, as long as that value is below 100. If none is below 100,
				// GRASS is suggested.
				PlantType closePlant = PlantType.GRASS;
				int distance = 100;
				for (PlantType pt : getAllPlants())
				{
					// The strict comparison keeps the earlier type in getAllPlants order on a tie.
					if (Utils.distance(s, pt.toString()) < distance)
					{
						distance = Utils.distance(s, pt.toString());
						closePlant = pt;
					}
				}
				p.sendMessage("§a[Grow] §c" + s + " §7is not a valid plant. Do you mean §c" + closePlant.toString() + "§7?");
				// Stops at the first unknown word, so any later words are never checked or
				// reported.
				return null;
			}
		}

		return plantsList;
	}
}

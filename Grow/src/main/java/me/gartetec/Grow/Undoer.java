/*
 * Keeps a per-player stack of block-state batches added through addToUndoList, and undo restores
 * the newest batches first. Before a saved sapling, mushroom or chorus flower state is restored,
 * undoTree clears grown wood, leaves, huge mushroom, vine and chorus plant blocks around it.
 * Entries sit in a WeakHashMap keyed by Player, so they can disappear once that Player object is
 * no longer referenced elsewhere.
 */
package me.gartetec.Grow;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public class Undoer
{
	// Stores all undoable changes per player
	private static WeakHashMap<Player, ArrayList<ArrayList<BlockState>>> undoList = new WeakHashMap<>();

	/**
	 * Undoes a given amount of changes
	 * 
	 * @param count - the amount of previous changes to undo
	 */
	public static void undo(Player p, Integer count)
	{
		if (undoList.containsKey(p))
		{
			ArrayList<ArrayList<BlockState>> compList = undoList.get(p);

			if (compList.size() > 0)
			{
				// Stops after count batches or when the stack runs out, whichever comes first. A
				// zero or negative count restores nothing but still reports completion.
				for (int i = count; i > 0 && compList.size() > 0; i--)
				{
					ArrayList<BlockState> currList = compList.get(compList.size() - 1);
					for (BlockState bs : currList)
					{
						if (bs.getType() == Material.SAPLING || bs.getType() == Material.BROWN_MUSHROOM || bs.getType() == Material.RED_MUSHROOM
								|| bs.getType() == Material.CHORUS_FLOWER)
						{
							// Clearing runs before this state's update so the grown structure is
							// removed and the saved block is then put back on its spot.
							undoTree(bs.getLocation().getBlock(), bs.getLocation());
						}
						bs.update(true);
					}
					compList.remove(currList);
				}
				p.sendMessage("Undo complete");
			}
		}
	}

	private static void undoTree(Block b, Location origin)
	{
		int width = 15;
		int height = 45;
		// With width 15 the offset is 7, so the area spans from 7 blocks below to 7 blocks above
		// the origin in both x and z, rising 45 blocks from the origin's height.
		int offset = (width - 1) / 2;

		for (int x = 0; x < width; x++)
		{
			for (int z = 0; z < width; z++)
			{
				for (int y = b.getY(); y < b.getY() + height; y++)
				{
					int posx = b.getX() - offset + x;
					int posz = b.getZ() - offset + z;
					Location loc = new Location(b.getWorld(), posx, y, posz);
					Material m = loc.getBlock().getType();
					if (m == Material.LOG || m == Material.LOG_2 || m == Material.LEAVES || m == Material.LEAVES_2 || m == Material.HUGE_MUSHROOM_1 || m == Material.HUGE_MUSHROOM_2
							|| m == Material.VINE || m == Material.CHORUS_PLANT)
					{
						loc.getBlock().setType(Material.AIR);
					}
				}
			}
		}
	}

	/**
	 * Adds a change to the undo list
	 * 
	 * @param l - list of all changed BlockStates
	 */
	public static void addToUndoList(Player p, ArrayList<BlockState> l)
	{
		ArrayList<ArrayList<BlockState>> compList = undoList.get(p);
		if (compList == null)
		{
			compList = new ArrayList<>();
		}
		compList.add(l);
		// Each call pushes one batch, which becomes the first one undone.
		undoList.put(p, compList);
	}
}

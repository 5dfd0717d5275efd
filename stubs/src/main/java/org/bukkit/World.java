// Stand-in for a server world: flat (grass at y 63 over dirt, air above), held in a map of the
// blocks that were set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

public class World
{
	private final HashMap<List<Integer>, Material> types = new HashMap<List<Integer>, Material>();
	private final HashMap<List<Integer>, Byte> data = new HashMap<List<Integer>, Byte>();

	public Block getBlockAt(int x, int y, int z)
	{
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z)
	{
		Material m = types.get(Arrays.asList(x, y, z));
		return m != null ? m : y < 63 ? Material.DIRT : y == 63 ? Material.GRASS : Material.AIR;
	}

	public byte getData(int x, int y, int z)
	{
		Byte d = data.get(Arrays.asList(x, y, z));
		return d != null ? d : 0;
	}

	public void set(int x, int y, int z, Material type, byte d)
	{
		types.put(Arrays.asList(x, y, z), type);
		data.put(Arrays.asList(x, y, z), d);
	}

	/**
	 * Builds a plain tree up from loc: a trunk 4 high (2x2 over +X and +Z for the wide kinds), then
	 * its top one wider on each side over air. Builds nothing and returns false when a trunk block
	 * above loc's layer is not air; no other game rules are checked.
	 */
	public boolean generateTree(Location loc, TreeType type)
	{
		Block b = loc.getBlock();
		for (int x = 0; x < type.width; x++)
		{
			for (int z = 0; z < type.width; z++)
			{
				for (int y = 1; y < 4; y++)
				{
					if (getType(b.getX() + x, b.getY() + y, b.getZ() + z) != Material.AIR)
					{
						return false;
					}
				}
			}
		}
		for (int x = -1; x <= type.width; x++)
		{
			for (int z = -1; z <= type.width; z++)
			{
				for (int y = 0; y < 6; y++)
				{
					boolean trunk = y < 4 && x >= 0 && z >= 0 && x < type.width && z < type.width;
					if (trunk || (y >= 4 && getType(b.getX() + x, b.getY() + y, b.getZ() + z) == Material.AIR))
					{
						set(b.getX() + x, b.getY() + y, b.getZ() + z, trunk ? type.trunk : type.top, (byte) 0);
					}
				}
			}
		}
		return true;
	}
}

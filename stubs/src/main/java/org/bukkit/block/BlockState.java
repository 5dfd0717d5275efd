// Stand-in for the server API's BlockState: a block's type and data as they were when taken.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState
{
	private final Block block;
	private final Material type;
	private final byte data;

	BlockState(Block block, Material type, byte data)
	{
		this.block = block;
		this.type = type;
		this.data = data;
	}

	public Material getType()
	{
		return type;
	}

	public Location getLocation()
	{
		return block.getLocation();
	}

	/**
	 * Writes the saved type and data back to the world.
	 */
	public boolean update(boolean force)
	{
		block.setType(type);
		block.setData(data);
		return true;
	}
}

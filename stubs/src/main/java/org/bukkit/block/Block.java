// Stand-in for the server API's Block: a place in a world, read as the world is now.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType()
	{
		return world.getType(x, y, z);
	}

	/**
	 * Sets the type, and the data back to 0.
	 */
	public void setType(Material type)
	{
		world.set(x, y, z, type, (byte) 0);
	}

	public byte getData()
	{
		return world.getData(x, y, z);
	}

	public void setData(byte data)
	{
		world.set(x, y, z, getType(), data);
	}

	public BlockState getState()
	{
		return new BlockState(this, getType(), getData());
	}

	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}

	public World getWorld()
	{
		return world;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}
}

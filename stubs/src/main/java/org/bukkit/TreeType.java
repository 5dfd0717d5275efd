// Stand-in for the server API's TreeType: only the constants that the plug-in names, each with the
// blocks that the stand-in World builds for it.
package org.bukkit;

public enum TreeType
{
	TREE(Material.LOG, Material.LEAVES, 1), REDWOOD(Material.LOG, Material.LEAVES, 1), MEGA_REDWOOD(Material.LOG, Material.LEAVES, 2),
	BIRCH(Material.LOG, Material.LEAVES, 1), SMALL_JUNGLE(Material.LOG, Material.LEAVES, 1), JUNGLE(Material.LOG, Material.LEAVES, 2),
	ACACIA(Material.LOG_2, Material.LEAVES_2, 1), DARK_OAK(Material.LOG_2, Material.LEAVES_2, 1),
	BROWN_MUSHROOM(Material.HUGE_MUSHROOM_1, Material.HUGE_MUSHROOM_1, 1), RED_MUSHROOM(Material.HUGE_MUSHROOM_2, Material.HUGE_MUSHROOM_2, 1),
	CHORUS_PLANT(Material.CHORUS_PLANT, Material.CHORUS_PLANT, 1);

	final Material trunk;
	final Material top;
	final int width;

	TreeType(Material trunk, Material top, int width)
	{
		this.trunk = trunk;
		this.top = top;
		this.width = width;
	}
}

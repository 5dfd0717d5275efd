// Stand-in for the server API's Material: only the constants that the plug-in names.
package org.bukkit;

public enum Material
{
	AIR(false), GRASS(true), DIRT(true), ENDER_STONE(true), SAPLING(false), LOG(true), LOG_2(true), LEAVES(true), LEAVES_2(true),
	BROWN_MUSHROOM(false), RED_MUSHROOM(false), HUGE_MUSHROOM_1(true), HUGE_MUSHROOM_2(true), CROPS(false), CARROT(false), POTATO(false),
	CACTUS(true), SUGAR_CANE_BLOCK(false), PUMPKIN_STEM(false), PUMPKIN(true), MELON_STEM(false), MELON_BLOCK(true), VINE(false),
	COCOA(false), CHORUS_FLOWER(true), CHORUS_PLANT(true);

	private final boolean solid;

	Material(boolean solid)
	{
		this.solid = solid;
	}

	public boolean isSolid()
	{
		return solid;
	}
}

/*
 * Scans the blocks within a given distance of a player and forces the chosen kinds of plants there
 * to grow: plain dirt becomes grass, saplings and mushrooms become trees, crops jump to their last
 * stage, cactus and sugar cane get taller, stems sprout a fruit beside them, vines hang down and
 * cocoa ripens. grow resets two static fields, walks the list from getBlocksInRadius and
 * dispatches each block by its material to one grow helper. Each helper records the BlockState of
 * a block in plantChanges before changing it and adds to that kind's tally in plantCount. At the
 * end grow messages the player a summary of the tallies and passes a copy of the recorded states
 * to Undoer.
 */
package me.gartetec.Grow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Grower
{
/**
 * Per-kind tally of grown plants for the current grow call, shared by all helpers. Its keys are
 * reset and seeded at the start of grow, so helpers can read and add to their own key without a
 * null check.
 */
private static HashMap<PlantType, Integer> plantCount = new HashMap<PlantType, Integer>();
/**
 * States of blocks as they were before a change, in the order the changes were made. Tree helpers
 * pop their own entries off the end to roll back a failed generation, which only works because
 * entries are appended.
 */
private static ArrayList<BlockState> plantChanges = new ArrayList<BlockState>();
	
	/**
	 * Only the plant kinds listed in plants are grown. The group values SAPLING and MUSHROOM
	 * enable every sapling or both mushroom kinds but are never counted themselves, so they never
	 * appear in the summary.
	 */
	public static void grow(Player p, int radius, ArrayList<PlantType> plants)
	{
		
		// Both static fields carry over from the previous call, so they are emptied first; without
		// this the summary and undo list would include earlier runs.
		plantChanges.clear();
		plantCount.clear();
		// Seeding every counted kind with 0 keeps each helper's plantCount.get from returning
		// null, which would throw when unboxed for the addition.
		plantCount.put(PlantType.GRASS, 0);
		plantCount.put(PlantType.OAK_SAPLING, 0);
		plantCount.put(PlantType.SPRUCE_SAPLING, 0);
		plantCount.put(PlantType.BIRCH_SAPLING, 0);
		plantCount.put(PlantType.JUNGLE_SAPLING, 0);
		plantCount.put(PlantType.ACACIA_SAPLING, 0);
		plantCount.put(PlantType.DARKOAK_SAPLING, 0);
		plantCount.put(PlantType.BROWN_MUSHROOM, 0);
		plantCount.put(PlantType.RED_MUSHROOM, 0);
		plantCount.put(PlantType.WHEAT, 0);
		plantCount.put(PlantType.CACTUS, 0);
		plantCount.put(PlantType.SUGARCANE, 0);
		plantCount.put(PlantType.PUMPKIN, 0);
		plantCount.put(PlantType.MELON, 0);
		plantCount.put(PlantType.VINE, 0);
		plantCount.put(PlantType.COCOA, 0);
		plantCount.put(PlantType.CARROT, 0);
		plantCount.put(PlantType.POTATO, 0);
		plantCount.put(PlantType.CHORUS, 0);
		
		// Blocks are handled one at a time in the order getBlocksInRadius returns them, so a block
		// grown earlier in the loop can change what a later block sees.
		for(Block b : getBlocksInRadius(p, radius))
		{
			switch(b.getType())
			{
				case DIRT:
					if(plants.contains(PlantType.GRASS))
					{
						// Grass is grown only on dirt with data 0 whose block above is not solid.
						if(b.getData() == 0)
						{
							if(!b.getLocation().add(new Vector(0, 1, 0)).getBlock().getType().isSolid())
								growGrass(b);
						}
					}
					break;
				case SAPLING:
					// The sapling kind comes from the low three bits of the data value, 0 to 5; bit 8
					// marks a sapling that has had a growth tick. Each branch tests a different
					// kind, so at most one branch runs per block.
					if((plants.contains(PlantType.OAK_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 0) growOak(b);
					else if((plants.contains(PlantType.SPRUCE_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 1) growSpruce(b);
					else if((plants.contains(PlantType.BIRCH_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 2) growBirch(b);
					else if((plants.contains(PlantType.JUNGLE_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 3) growJungle(b);
					else if((plants.contains(PlantType.ACACIA_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 4) growAcacia(b);
					else if((plants.contains(PlantType.DARKOAK_SAPLING) || plants.contains(PlantType.SAPLING)) && (b.getData() & 7) == 5) growDarkOak(b);
					break;
				case BROWN_MUSHROOM:
					if(plants.contains(PlantType.BROWN_MUSHROOM) || plants.contains(PlantType.MUSHROOM)) growBrownMushroom(b);
					break;
				case RED_MUSHROOM:
					if(plants.contains(PlantType.RED_MUSHROOM) || plants.contains(PlantType.MUSHROOM)) growRedMushroom(b);
					break;
				case CROPS:
					if(plants.contains(PlantType.WHEAT)) growWheat(b);
					break;
				case CACTUS:
					if(plants.contains(PlantType.CACTUS)) growCactus(b);
					break;
				case SUGAR_CANE_BLOCK:
					if(plants.contains(PlantType.SUGARCANE)) growSugarcane(b);
					break;
				case PUMPKIN_STEM:
					if(plants.contains(PlantType.PUMPKIN)) growPumpkin(b);
					break;
				case MELON_STEM:
					if(plants.contains(PlantType.MELON)) growMelon(b);
					break;
				case VINE:
					if(plants.contains(PlantType.VINE)) growVine(b);
					break;
				case COCOA:
					if(plants.contains(PlantType.COCOA)) growCocoa(b);
					break;
				case CARROT:
					if(plants.contains(PlantType.CARROT)) growCarrots(b);
					break;
				case POTATO:
					if(plants.contains(PlantType.POTATO)) growPotato(b);
					break;
				// This case has no break and falls into default, which only breaks.
				case CHORUS_FLOWER:
					if(plants.contains(PlantType.CHORUS)) growChorus(b);
				default:
					break;
			}
		}
		
		String s = "§8[§aGrow§8] §7 Successfully grew:";
		String n = "§8[§aGrow§8] §7 There is nothing to grow.";
		String l = "";
		// HashMap gives no fixed key order, so the lines of the summary may appear in any order.
		Iterator<PlantType> it = plantCount.keySet().iterator();
		while(it.hasNext())
		{
			PlantType pt = it.next();
			// Only kinds with a positive tally get a line, each written as the kind's name and its
			// count; § starts a Minecraft colour code.
			if(plantCount.get(pt) > 0) l += "\n §a" + pt.toString() + "§8:" + " §7" + plantCount.get(pt);
		}
		// An empty l means no helper counted anything, so the player gets the nothing-to-grow
		// message instead.
		if(l.length() > 0) p.sendMessage(s + l);
		else p.sendMessage(n);
		// A copy is handed over because plantChanges is cleared by the next grow call.
		Undoer.addToUndoList(p, new ArrayList<BlockState>(plantChanges));
	}
	
	private static void growGrass(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.GRASS);
		plantCount.put(PlantType.GRASS, plantCount.get(PlantType.GRASS) + 1);
	}
	
	private static void growOak(Block b)
	{
		plantChanges.add(b.getState());
		// The sapling is cleared before generation. When no tree is placed, it is put back and is
		// neither recorded nor counted.
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.TREE)) plantCount.put(PlantType.OAK_SAPLING, plantCount.get(PlantType.OAK_SAPLING) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growSpruce(Block b)
	{
		// Index where this call's entries start, so a failed generation can remove only what this
		// call added, whether that is one state or four.
		int first = plantChanges.size();
		plantChanges.add(b.getState());
		Location plusX = b.getLocation().add(new Vector(1,0,0));
		Location plusZ = b.getLocation().add(new Vector(0,0,1));
		Location plusXZ = b.getLocation().add(new Vector(1,0,1));
		// A mega spruce needs this sapling plus the ones at +X, +Z and +X+Z, all spruce (data 1).
		// It is counted once, as a single tree is.
		boolean grown;
		if((plusX.getBlock().getType() == Material.SAPLING) && ((plusX.getBlock().getData() & 7) == 1) && (plusZ.getBlock().getType() == Material.SAPLING) && ((plusZ.getBlock().getData() & 7) == 1) && (plusXZ.getBlock().getType() == Material.SAPLING) && ((plusXZ.getBlock().getData() & 7) == 1))
		{
			plantChanges.add(plusX.getBlock().getState());
			plantChanges.add(plusZ.getBlock().getState());
			plantChanges.add(plusXZ.getBlock().getState());
			b.setType(Material.AIR);
			grown = b.getWorld().generateTree(b.getLocation(), TreeType.MEGA_REDWOOD);
		} else {
			b.setType(Material.AIR);
			grown = b.getWorld().generateTree(b.getLocation(), TreeType.REDWOOD);
		}
		// On failure the entries are popped newest first and each restored with update(true),
		// which forces the old state back. With a 2x2 square, four entries are popped and the size
		// returns to first.
		if(grown) plantCount.put(PlantType.SPRUCE_SAPLING, plantCount.get(PlantType.SPRUCE_SAPLING) + 1);
		else while(plantChanges.size() > first) plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growBirch(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.BIRCH)) plantCount.put(PlantType.BIRCH_SAPLING, plantCount.get(PlantType.BIRCH_SAPLING) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growJungle(Block b)
	{
		int first = plantChanges.size();
		plantChanges.add(b.getState());
		Location plusX = b.getLocation().add(new Vector(1,0,0));
		Location plusZ = b.getLocation().add(new Vector(0,0,1));
		Location plusXZ = b.getLocation().add(new Vector(1,0,1));
		// Same 2x2 rule as spruce, using jungle data 3. A full square gives JUNGLE and anything
		// else gives SMALL_JUNGLE, and either is counted once.
		boolean grown;
		if((plusX.getBlock().getType() == Material.SAPLING) && ((plusX.getBlock().getData() & 7) == 3) && (plusZ.getBlock().getType() == Material.SAPLING) && ((plusZ.getBlock().getData() & 7) == 3) && (plusXZ.getBlock().getType() == Material.SAPLING) && ((plusXZ.getBlock().getData() & 7) == 3))
		{
			plantChanges.add(plusX.getBlock().getState());
			plantChanges.add(plusZ.getBlock().getState());
			plantChanges.add(plusXZ.getBlock().getState());
			b.setType(Material.AIR);
			grown = b.getWorld().generateTree(b.getLocation(), TreeType.JUNGLE);
		} else {
			b.setType(Material.AIR);
			grown = b.getWorld().generateTree(b.getLocation(), TreeType.SMALL_JUNGLE);
		}
		// Same rollback as in growSpruce, back to the size saved in first.
		if(grown) plantCount.put(PlantType.JUNGLE_SAPLING, plantCount.get(PlantType.JUNGLE_SAPLING) + 1);
		else while(plantChanges.size() > first) plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growAcacia(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.ACACIA)) plantCount.put(PlantType.ACACIA_SAPLING, plantCount.get(PlantType.ACACIA_SAPLING) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growDarkOak(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.DARK_OAK)) plantCount.put(PlantType.DARKOAK_SAPLING, plantCount.get(PlantType.DARKOAK_SAPLING) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growBrownMushroom(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.BROWN_MUSHROOM)) plantCount.put(PlantType.BROWN_MUSHROOM, plantCount.get(PlantType.BROWN_MUSHROOM) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growRedMushroom(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.AIR);
		if(b.getWorld().generateTree(b.getLocation(), TreeType.RED_MUSHROOM)) plantCount.put(PlantType.RED_MUSHROOM, plantCount.get(PlantType.RED_MUSHROOM) + 1);
		else plantChanges.remove(plantChanges.size() - 1).update(true);
	}
	
	private static void growWheat(Block b)
	{
		plantChanges.add(b.getState());
		// Data 7 is the final growth stage of wheat, so the crop ripens in one step whatever its
		// stage was; the old state is recorded first for undo.
		b.setData((byte) 7);
		plantCount.put(PlantType.WHEAT, plantCount.get(PlantType.WHEAT) + 1);
	}
	
	private static void growCactus(Block b)
	{
		// under, over1 and over2 are three separate Locations, since each add is called on a fresh
		// getLocation.
		Location under = b.getLocation().add(new Vector(0,-1,0));
		Location over1 = b.getLocation().add(new Vector(0,1,0));
		Location over2 = b.getLocation().add(new Vector(0,2,0));
		
		// Only the bottom block of a column grows; blocks resting on cactus are skipped, so a
		// column is not extended once per block.
		if(under.getBlock().getType() != Material.CACTUS)
		{
			// Up to two blocks are added, each only if air, and each adds 1 to the tally. A single
			// cactus with two air blocks above becomes three tall and counts 2; if over1 is
			// blocked, nothing is added even when over2 is air.
			if(over1.getBlock().getType() == Material.AIR)
			{
				plantChanges.add(over1.getBlock().getState());
				over1.getBlock().setType(Material.CACTUS);
				plantCount.put(PlantType.CACTUS, plantCount.get(PlantType.CACTUS) + 1);
				if(over2.getBlock().getType() == Material.AIR)
				{
					plantChanges.add(over2.getBlock().getState());
					over2.getBlock().setType(Material.CACTUS);
					plantCount.put(PlantType.CACTUS, plantCount.get(PlantType.CACTUS) + 1);
				}
			}
		}
	}
	
	private static void growSugarcane(Block b)
	{
		Location under = b.getLocation().add(new Vector(0,-1,0));
		Location over1 = b.getLocation().add(new Vector(0,1,0));
		Location over2 = b.getLocation().add(new Vector(0,2,0));
		
		// Same rule as cactus: only a cane not standing on cane grows, by at most two air blocks
		// above it, each counted.
		if(under.getBlock().getType() != Material.SUGAR_CANE_BLOCK)
		{
			if(over1.getBlock().getType() == Material.AIR)
			{
				plantChanges.add(over1.getBlock().getState());
				over1.getBlock().setType(Material.SUGAR_CANE_BLOCK);
				plantCount.put(PlantType.SUGARCANE, plantCount.get(PlantType.SUGARCANE) + 1);
				if(over2.getBlock().getType() == Material.AIR)
				{
					plantChanges.add(over2.getBlock().getState());
					plantCount.put(PlantType.SUGARCANE, plantCount.get(PlantType.SUGARCANE) + 1);
					over2.getBlock().setType(Material.SUGAR_CANE_BLOCK);
				}
			}
		}
	}
	
	/**
	 * The stem's state is recorded and it is set to PUMPKIN_STEM again; the tally counts only a
	 * pumpkin actually placed.
	 */
	private static void growPumpkin(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.PUMPKIN_STEM);
		// The four sides are tried in this order and only the first fitting one gets a pumpkin, so
		// at most one pumpkin is placed per stem.
		Location north = b.getLocation().add(new Vector(1,0,0));
		Location east = b.getLocation().add(new Vector(0,0,1));
		Location south = b.getLocation().add(new Vector(-1,0,0));
		Location west = b.getLocation().add(new Vector(0,0,-1));
		
		// Location.add changes the Location it is called on, so the ground check moves the
		// Location down one and the next line's add(0, 1, 0) moves it back before the state is
		// recorded and the pumpkin placed. A side fits when it is air and the block below it is
		// solid.
		if((north.getBlock().getType() == Material.AIR) && (north.add(0, -1, 0).getBlock().getType().isSolid()))
		{
			plantChanges.add(north.add(0, 1, 0).getBlock().getState());
			north.getBlock().setType(Material.PUMPKIN);
			plantCount.put(PlantType.PUMPKIN, plantCount.get(PlantType.PUMPKIN) + 1);
		} else if((east.getBlock().getType() == Material.AIR) && (east.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(east.add(0, 1, 0).getBlock().getState());
			east.getBlock().setType(Material.PUMPKIN);
			plantCount.put(PlantType.PUMPKIN, plantCount.get(PlantType.PUMPKIN) + 1);
		} else if((south.getBlock().getType() == Material.AIR) && (south.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(south.add(0, 1, 0).getBlock().getState());
			south.getBlock().setType(Material.PUMPKIN);
			plantCount.put(PlantType.PUMPKIN, plantCount.get(PlantType.PUMPKIN) + 1);
		} else if((west.getBlock().getType() == Material.AIR) && (west.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(west.add(0, 1, 0).getBlock().getState());
			west.getBlock().setType(Material.PUMPKIN);
			plantCount.put(PlantType.PUMPKIN, plantCount.get(PlantType.PUMPKIN) + 1);
		} 
	}
	
	/**
	 * Same steps as growPumpkin, placing a melon block on the first side that is air over solid
	 * ground.
	 */
	private static void growMelon(Block b)
	{
		plantChanges.add(b.getState());
		b.setType(Material.MELON_STEM);
		Location north = b.getLocation().add(new Vector(1,0,0));
		Location east = b.getLocation().add(new Vector(0,0,1));
		Location south = b.getLocation().add(new Vector(-1,0,0));
		Location west = b.getLocation().add(new Vector(0,0,-1));
		
		if((north.getBlock().getType() == Material.AIR) && (north.add(0, -1, 0).getBlock().getType().isSolid()))
		{
			plantChanges.add(north.add(0, 1, 0).getBlock().getState());
			north.getBlock().setType(Material.MELON_BLOCK);
			plantCount.put(PlantType.MELON, plantCount.get(PlantType.MELON) + 1);
		} else if((east.getBlock().getType() == Material.AIR) && (east.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(east.add(0, 1, 0).getBlock().getState());
			east.getBlock().setType(Material.MELON_BLOCK);
			plantCount.put(PlantType.MELON, plantCount.get(PlantType.MELON) + 1);
		} else if((south.getBlock().getType() == Material.AIR) && (south.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(south.add(0, 1, 0).getBlock().getState());
			south.getBlock().setType(Material.MELON_BLOCK);
			plantCount.put(PlantType.MELON, plantCount.get(PlantType.MELON) + 1);
		} else if((west.getBlock().getType() == Material.AIR) && (west.add(0, -1, 0).getBlock().getType().isSolid())) {
			plantChanges.add(west.add(0, 1, 0).getBlock().getState());
			west.getBlock().setType(Material.MELON_BLOCK);
			plantCount.put(PlantType.MELON, plantCount.get(PlantType.MELON) + 1);
		}
	}
	
	private static void growVine(Block b)
	{
		// The new vine copies this vine's data, so it keeps the same attachment sides.
		byte data = b.getData();
		@SuppressWarnings("deprecation")
		Block under = b.getLocation().add(new Vector(0,-1,0)).getBlock();
		// Only air directly below is filled; any other block ends the growth.
		if(under.getType() == Material.AIR)
		{
			plantChanges.add(under.getState());
			under.setType(Material.VINE);
			under.setData(data);
			// The recursion keeps adding vines downward until it reaches a block that is not air,
			// and every vine placed adds 1 to the tally. A vine with three air blocks and then
			// ground beneath it gains three vines and counts 3.
			growVine(under);
			plantCount.put(PlantType.VINE, plantCount.get(PlantType.VINE) + 1);
		}
	}
	
	private static void growCocoa(Block b)
	{
		plantChanges.add(b.getState());
		byte data = b.getData();
		// The addition changes only the bits above the low two, which keep their value. Data 1
		// becomes 9 and data 5 becomes 9; data 8 or more is left as it is but is still recorded
		// and counted.
		if(data < 4) data += 8;
		else if(data < 8) data += 4;
		b.setData(data);
		plantCount.put(PlantType.COCOA, plantCount.get(PlantType.COCOA) + 1);
	}
	
	private static void growCarrots(Block b)
	{
		plantChanges.add(b.getState());
		// Like wheat, data 7 sets the crop to its final stage in one step.
		b.setData((byte) 7);
		plantCount.put(PlantType.CARROT, plantCount.get(PlantType.CARROT) + 1);
	}
	
	private static void growPotato(Block b)
	{
		plantChanges.add(b.getState());
		b.setData((byte) 7);
		plantCount.put(PlantType.POTATO, plantCount.get(PlantType.POTATO) + 1);
	}
	
	private static void growChorus(Block b)
	{
		Block under = b.getLocation().add(new Vector(0, -1, 0)).getBlock();
		// A chorus flower is grown only when it sits directly on end stone.
		if(under.getType() == Material.ENDER_STONE)
		{
			// grow chorus plant here
			plantChanges.add(b.getState());
			// The flower is not cleared before generation. On success the recorded state stays and
			// the tally grows; otherwise the recorded state is dropped.
			if(b.getWorld().generateTree(b.getLocation(), TreeType.CHORUS_PLANT)) plantCount.put(PlantType.CHORUS, plantCount.get(PlantType.CHORUS) + 1);
			else plantChanges.remove(plantChanges.size() - 1);
		}
	}
	
	/**
	 * Returns the blocks at points within radius of the player's exact position, found by testing
	 * every point of the enclosing cube.
	 */
	private static ArrayList<Block> getBlocksInRadius(Player p, int radius)
	{
		// The cube's corners are the player's position shifted by radius on every axis. With a
		// negative radius loc1 lies past loc2, the loops do not run and the list is empty.
		Location loc1 = p.getLocation().add(new Vector(-radius,-radius,-radius));
		Location loc2 = p.getLocation().add(new Vector(radius,radius,radius));
		ArrayList<Block> blocks = new ArrayList<Block>();
		
		// Points step by whole blocks from loc1, so every point stays at a whole-number offset
		// from the player on each axis.
		for(double x = loc1.getX(); x <= loc2.getX(); x++) {
			for(double y = loc1.getY(); y <= loc2.getY(); y++) {
				for(double z = loc1.getZ(); z <= loc2.getZ(); z++) {
					Location loc = new Location(p.getWorld(),x,y,z);
					// The test uses the sphere around the player. With radius 1 the cube has 27
					// points, but only the centre and the six face neighbours lie within distance
					// 1, so 7 blocks are returned; radius 0 gives only the player's own block.
					if (p.getLocation().distance(loc) <= radius) blocks.add(loc.getBlock());
				}
			}
		}
		
		return blocks;
	}
}

/*
 * Tests the Grow plug-in end to end: each test places blocks with setblock, types /grow commands
 * as the one player, then checks the printed messages and the blocks read back with getblock. A
 * new Host, with a new world and plug-in instance, is built before every test, so blocks placed in
 * one test never reach another. One helper runs several typed lines in turn, and another snapshots
 * a box of blocks around the player for the undo tests.
 */
package me.gartetec.Grow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import stubs.Host;

/**
 * Runs the plug-in as the stand-in server loads it, with one player at (0.5, 64, 0.5) over grass at y 63.
 */
public class GrowTest
{
	private Host host;

	@Before
	public void start() throws Exception
	{
		// Host reads plugin.yml through this class loader, so plugin.yml and the plug-in classes
		// must be on the test class path.
		host = new Host(getClass().getClassLoader());
	}

	/**
	 * Runs the lines in turn and returns what the last one printed, without colour codes
	 */
	private String run(String... lines)
	{
		String out = "";
		for (String line : lines)
		{
			// Output of earlier lines is dropped, and "§." removes each section sign with the code
			// character after it, so "§aWHEAT" compares as "WHEAT".
			out = host.run(line).replaceAll("§.", "");
		}
		return out;
	}

	@Test
	public void growRadiusGrowsAllPlantsInIt()
	{
		// The player stands at (0.5, 64, 0.5): the first two plants lie within 3 blocks, while (0,
		// 64, 5) is 4.5 blocks away along z and must stay at age 0.
		String out = run("setblock 1 64 0 CROPS", "setblock 2 64 0 CARROT", "setblock 0 64 5 CROPS", "/grow 3");
		// Wheat is placed as CROPS but reported as WHEAT; data 7 is the full-grown age.
		assertTrue(out, out.contains("Successfully grew:") && out.contains("WHEAT: 1") && out.contains("CARROT: 1"));
		assertEquals("CROPS 7", run("getblock 1 64 0"));
		assertEquals("CARROT 7", run("getblock 2 64 0"));
		assertEquals("CROPS 0", run("getblock 0 64 5"));
	}

	@Test
	public void growRadiusPlantsGrowsOnlyThosePlants()
	{
		String out = run("setblock 1 64 0 CROPS", "setblock 2 64 0 CARROT", "/grow 3 crops");
		// The argument "crops" selects wheat alone, so the carrot neither grows nor shows in the
		// report.
		assertTrue(out, out.contains("WHEAT: 1") && !out.contains("CARROT"));
		assertEquals("CROPS 7", run("getblock 1 64 0"));
		assertEquals("CARROT 0", run("getblock 2 64 0"));
	}

	@Test
	public void growRadiusMinusPlantsGrowsAllOthers()
	{
		// A "-" turns the names after it into exclusions.
		String out = run("setblock 1 64 0 CROPS", "setblock 2 64 0 CARROT", "/grow 3 - wheat");
		assertTrue(out, out.contains("CARROT: 1") && !out.contains("WHEAT"));
		assertEquals("CROPS 0", run("getblock 1 64 0"));
		assertEquals("CARROT 7", run("getblock 2 64 0"));
		assertEquals("[Grow]  There is nothing to grow.", run("/grow 3 - wheat carrot"));
	}

	@Test
	public void listNamesThePlantTypes()
	{
		assertTrue(run("/grow list").startsWith("[Grow] valid plant types are: GRASS, SAPLING, OAK_SAPLING"));
	}

	@Test
	public void helpAndUnknownWordsShowTheCommands()
	{
		assertTrue(run("/grow help").contains("/grow <radius> <plants>"));
		// A bare /grow and an unknown first word print the same help as /grow help.
		assertEquals(run("/grow help"), run("/grow"));
		assertEquals(run("/grow help"), run("/grow foo"));
	}

	@Test
	public void unknownPlantSuggestsTheNearestAndGrowsNothing()
	{
		// One bad name stops the whole command even though carrot is valid; "wheet" is one
		// replacement away from WHEAT.
		String out = run("setblock 1 64 0 CROPS", "/grow 3 carrot wheet");
		assertTrue(out, out.startsWith("[Grow] wheet is not a valid plant. Do you mean WHEAT?\n[Grow] valid plant types are:"));
		assertEquals("CROPS 0", run("getblock 1 64 0"));
		// Case is ignored: "Potatos" is one deletion away from POTATO.
		assertTrue(run("/grow 3 - Potatos").contains("Do you mean POTATO?"));
	}

	@Test
	public void tabCompletesPlantNamesAfterTheRadius()
	{
		// The last argument is matched as a prefix, and the matches come back sorted.
		assertEquals("[CACTUS, CARROT, CHORUS, COCOA]", run("tab /grow 3 C"));
		// Tab lines keep the trailing empty word, so an empty prefix offers every plant name.
		assertTrue(run("tab /grow 3 wheat ").startsWith("[ACACIA_SAPLING, BIRCH_SAPLING, BROWN_MUSHROOM, CACTUS,"));
		// Plant names are offered only after the radius, and the first word completes to nothing,
		// not even "list".
		assertEquals("[]", run("tab /grow li"));
	}

	@Test
	public void grassGrowsOnlyFromDirtOfDataZeroUnderANonSolidBlock()
	{
		// Plain dirt under air at (1,64,0) turns to grass, data 1 dirt stays, and (3,64,0) stays
		// dirt under the solid dirt above it, which turns to grass: GRASS: 2.
		String out = run("setblock 1 64 0 DIRT", "setblock 2 64 0 DIRT 1", "setblock 3 64 0 DIRT", "setblock 3 65 0 DIRT", "/grow 4 dirt");
		assertTrue(out, out.contains("GRASS: 2"));
		assertEquals("GRASS 0", run("getblock 1 64 0"));
		assertEquals("DIRT 1", run("getblock 2 64 0"));
		assertEquals("DIRT 0", run("getblock 3 64 0"));
		assertEquals("GRASS 0", run("getblock 3 65 0"));
	}

	@Test
	public void saplingKindComesFromItsData()
	{
		// A sapling that had a growth tick has bit 8 set; one under a block has no room for a tree.
		String out = run("setblock 2 64 0 SAPLING 2", "setblock -2 64 0 SAPLING 0", "setblock 2 64 2 SAPLING 10", "setblock -2 64 2 SAPLING 2",
				"setblock -2 66 2 DIRT", "/grow 4 birch");
		// Data 2 and data 10 both count as birch; the blocked sapling is neither grown nor
		// counted.
		assertTrue(out, out.contains("BIRCH_SAPLING: 2") && !out.contains("OAK"));
		assertEquals("LOG 0", run("getblock 2 64 0"));
		assertEquals("LOG 0", run("getblock 2 64 2"));
		assertEquals("SAPLING 0", run("getblock -2 64 0"));
		assertEquals("SAPLING 2", run("getblock -2 64 2"));
		// "tree" takes every sapling kind: the waiting oak and the acacia (data 4) grow, while the
		// blocked birch still fails and is left out.
		out = run("setblock 0 64 -3 SAPLING 4", "/grow 4 tree");
		assertTrue(out, out.contains("OAK_SAPLING: 1") && out.contains("ACACIA_SAPLING: 1") && !out.contains("BIRCH"));
		assertEquals("LOG 0", run("getblock -2 64 0"));
		assertEquals("LOG_2 0", run("getblock 0 64 -3"));
	}

	@Test
	public void cactusAndSugarCaneGrowFromTheBottomBlockTo3High()
	{
		String out = run("setblock 1 64 0 CACTUS", "setblock 2 64 0 SUGAR_CANE_BLOCK", "setblock -1 64 0 CACTUS", "setblock -1 65 0 CACTUS",
				"/grow 4 cactus reeds");
		// The counts are blocks added: the single cactus and the cane each gain two, up to y 66,
		// and "reeds" selects the cane.
		assertTrue(out, out.contains("CACTUS: 2") && out.contains("SUGARCANE: 2"));
		assertEquals("CACTUS 0", run("getblock 1 66 0"));
		assertEquals("AIR 0", run("getblock 1 67 0"));
		assertEquals("SUGAR_CANE_BLOCK 0", run("getblock 2 66 0"));
		// The cactus that is already two high gains nothing.
		assertEquals("AIR 0", run("getblock -1 66 0"));
	}

	@Test
	public void fruitGrowsOnTheFirstFreeSpotOverSolidGround()
	{
		// The pumpkin stem's +X side holds dirt and (1,64,1) has air below it, so the pumpkin
		// lands at (0,64,0); the melon lands on its stem's free +X side.
		String out = run("setblock 1 64 0 PUMPKIN_STEM", "setblock 2 64 0 DIRT", "setblock 1 63 1 AIR", "setblock -3 64 0 MELON_STEM",
				"/grow 4 pumpkin melon");
		assertTrue(out, out.contains("PUMPKIN: 1") && out.contains("MELON: 1"));
		assertEquals("AIR 0", run("getblock 1 64 1"));
		assertEquals("PUMPKIN 0", run("getblock 0 64 0"));
		assertEquals("MELON_BLOCK 0", run("getblock -2 64 0"));
	}

	@Test
	public void vinesGrowDownToTheGround()
	{
		String out = run("setblock 1 67 0 VINE 4", "/grow 4 vines");
		// Three vine blocks are added, from y 66 down to 64, each keeping data 4, and the vine
		// stops on the grass at y 63.
		assertTrue(out, out.contains("VINE: 3"));
		assertEquals("VINE 4", run("getblock 1 64 0"));
		assertEquals("GRASS 0", run("getblock 1 63 0"));
	}

	@Test
	public void cocoaReachesAge2KeepingItsFacing()
	{
		// Cocoa data keeps the facing in the low two bits and the age above them: 1 becomes 9 (age
		// 2), 6 (facing 2, age 1) becomes 10, and 9 stays 9 yet is still counted.
		String out = run("setblock 1 64 0 COCOA 1", "setblock 2 64 0 COCOA 6", "setblock -1 64 0 COCOA 9", "/grow 3 cocoa");
		assertTrue(out, out.contains("COCOA: 3"));
		assertEquals("COCOA 9", run("getblock 1 64 0"));
		assertEquals("COCOA 10", run("getblock 2 64 0"));
		assertEquals("COCOA 9", run("getblock -1 64 0"));
	}

	@Test
	public void chorusGrowsOnlyOnEndStone()
	{
		// Only the flower on end stone grows, turning into CHORUS_PLANT.
		String out = run("setblock 1 63 0 ENDER_STONE", "setblock 1 64 0 CHORUS_FLOWER", "setblock -1 64 0 CHORUS_FLOWER", "/grow 3 chorus");
		assertTrue(out, out.contains("CHORUS: 1"));
		assertEquals("CHORUS_PLANT 0", run("getblock 1 64 0"));
		assertEquals("CHORUS_FLOWER 0", run("getblock -1 64 0"));
	}

	@Test
	public void aSquareOfSpruceSaplingsGrowsOneCountedTree()
	{
		// The 2x2 of spruce saplings (data 1) is reported as one tree, and all four places become
		// logs.
		String out = run("setblock 1 64 0 SAPLING 1", "setblock 2 64 0 SAPLING 1", "setblock 1 64 1 SAPLING 1", "setblock 2 64 1 SAPLING 1", "/grow 3 spruce");
		assertTrue(out, out.contains("SPRUCE_SAPLING: 1"));
		assertEquals("LOG 0", run("getblock 1 64 0"));
		assertEquals("LOG 0", run("getblock 2 64 0"));
		assertEquals("LOG 0", run("getblock 1 64 1"));
		assertEquals("LOG 0", run("getblock 2 64 1"));
	}

	/**
	 * Every block around the player, as getblock prints it
	 */
	private String world()
	{
		String out = "";
		// The box is x and z from -10 to 10 and y 62 to 72, which is 4851 getblock calls.
		for (int x = -10; x <= 10; x++)
		{
			for (int y = 62; y <= 72; y++)
			{
				for (int z = -10; z <= 10; z++)
				{
					out += x + " " + y + " " + z + " " + run("getblock " + x + " " + y + " " + z) + "\n";
				}
			}
		}
		return out;
	}

	@Test
	public void undoPutsBackEveryBlockThatAGrowChanged()
	{
		// Saplings, the mushroom and the chorus flower stand more than 7 blocks apart, so that each
		// tree is cleared by its own undo.
		run("setblock 8 64 0 SAPLING", "setblock 8 64 -4 SAPLING 1", "setblock 8 64 3 SAPLING 3", "setblock 9 64 3 SAPLING 3", "setblock 8 64 4 SAPLING 3",
				"setblock 9 64 4 SAPLING 3", "setblock -8 64 0 BROWN_MUSHROOM", "setblock 0 63 -9 ENDER_STONE", "setblock 0 64 -9 CHORUS_FLOWER",
				"setblock 1 64 2 CROPS 2", "setblock -1 64 2 PUMPKIN_STEM 3", "setblock -3 64 3 DIRT");
		String before = world();
		String out = run("/grow 10");
		assertTrue(out, out.contains("PUMPKIN: 1") && out.contains("CHORUS: 1") && out.contains("GRASS: 1"));
		// This proves that the grow changed blocks, so the equality after undo is not trivially
		// true.
		assertFalse(before.equals(world()));
		assertEquals("Undo complete", run("/grow undo"));
		assertEquals(before, world());
		// Nothing is left to undo, and a further undo prints nothing.
		assertEquals("", run("/grow undo"));
	}

	@Test
	public void undoCountTakesBackThatManyGrows()
	{
		run("setblock 1 64 0 CROPS", "setblock 2 64 0 CARROT", "setblock -1 64 0 POTATO", "/grow 3 wheat", "/grow 3 carrot", "/grow 3 potato");
		// "undo 2" takes back the two latest grows, potato and carrot, while the earlier wheat
		// grow stays.
		assertEquals("Undo complete", run("/grow undo 2"));
		assertEquals("CROPS 7", run("getblock 1 64 0"));
		assertEquals("CARROT 0", run("getblock 2 64 0"));
		assertEquals("POTATO 0", run("getblock -1 64 0"));
	}
}

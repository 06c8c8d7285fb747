/*
 * Drives the plugin end to end through the stub Server's console. Each test feeds scripted lines
 * to Server.main through System.in and checks the captured System.out. The tests cover config
 * defaults, both commands and the four enchants' effects on breaking and hitting. deleteConfig
 * runs before every test, so each one starts without a config file unless it writes its own.
 */
package me.rennorio.SpeedyEnchants;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Collections;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest {
	static final Path CONFIG = Paths.get("plugins/SpeedyEnchants/config.yml");
	/**
	 * HOLD switches to creative before taking a diamond item, so the /addenchant that follows
	 * costs nothing; MINE returns to survival, so broken blocks drop.
	 */
	static final String HOLD = "gamemode CREATIVE\nhold DIAMOND_", MINE = "\ngamemode SURVIVAL\nbreak ";

	@Before
	public void deleteConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	// The console's output for the last line
	static String last(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each call installs a fresh buffer, so output from an earlier call never shows up in this
		// one's result.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		Server.main(null);
		// The greedy match removes everything up to the last prompt, leaving the final input
		// line's echo and the status lines that follow it.
		return out.toString("UTF-8").replaceFirst("(?s).*\n> ", "");
	}

	@Test
	public void enableWritesDefaultsAndKeepsValuesInTheFile() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, "autosmelt: 3\n".getBytes());
		// Level 5 minus the file's autosmelt cost of 3 leaves level 2, so the value in the file is
		// the one used.
		assertTrue(last("level 5\nhold DIAMOND_PICKAXE\n/addenchant autosmelt").contains("level 2,"));
		// The saved file keeps autosmelt at 3 and gains the default for telepathy, written in
		// SnakeYAML's flow style with braces.
		assertTrue(new String(Files.readAllBytes(CONFIG)).startsWith("{autosmelt: 3, telepathy: 10,"));
	}

	@Test
	public void enchantsListsTheFour() throws Exception {
		assertTrue(last("/enchants").matches("(?s).*> autosmelt\n.*> telepathy\n.*> iceaspect\n.*> witherhit\n.*"));
	}

	@Test
	public void addenchantEnchantsTheHeldItemForItsCost() throws Exception {
		// Level 50 ends at 10, so the three enchants cost 40 together.
		String sword = last("level 50\nhold DIAMOND_SWORD\n/addenchant iceaspect\n/addenchant witherhit\n/addenchant telepathy");
		assertTrue(sword.contains("level 10,") && sword.contains("telepathy=1} [\u00a72Ice Aspect, \u00a72Wither Hit, \u00a7aTelepathy]"));
	}

	// The last is free in creative
	@Test
	public void addenchantRefusals() throws Exception {
		assertFalse((last("/addenchant") + last("/addenchant telepathy")).contains("error"));
		String sword = "level 14\nhold DIAMOND_SWORD\n/addenchant iceaspect";
		// Ice Aspect needs 15 levels, so at 14 it is refused and the sword stays without meta.
		assertTrue(last(sword).contains("(15 needed)\nSteve: level 14, SURVIVAL, holding DIAMOND_SWORD x1,"));
		assertTrue(last(sword + "\n/addenchant autosmelt").contains("pickaxe to use this enchant\nSteve: level 14,"));
		// The second autosmelt on the same pickaxe is refused, leaving one enchant, and level 0
		// was enough in creative.
		assertTrue(last(HOLD + "PICKAXE\n/addenchant autosmelt\n/addenchant autosmelt").contains("pickaxe\nSteve: level 0, CREATIVE, holding DIAMOND_PICKAXE x1 {minecraft:autosmelt=1} [\u00a7aAuto Smelt],"));
	}

	@Test
	public void breakingWithAutoSmeltTelepathyAndBoth() throws Exception {
		String smelt = HOLD + "PICKAXE\n/addenchant autosmelt", telepathy = HOLD + "PICKAXE\n/addenchant telepathy", both = smelt + "\n/addenchant telepathy" + MINE;
		assertTrue(last(smelt + MINE + "IRON_ORE").endsWith("Dropped: [IRON_INGOT x1]\n"));
		// Telepathy puts both wheat drops into the inventory and nothing is dropped.
		assertTrue(last(telepathy + MINE + "WHEAT").matches("(?s).*, WHEAT x1, WHEAT_SEEDS x1].*Dropped: \\[]\n"));
		assertTrue(last(both + "IRON_ORE").matches("(?s).*, IRON_INGOT x1].*Dropped: \\[]\n"));
		// Telepathy fills the 35 free slots with stone, then drops
		assertTrue(last(telepathy + String.join("", Collections.nCopies(36, MINE + "STONE")) + "\n" + both + "IRON_ORE\nbreak STONE").endsWith("Dropped: [STONE x1, IRON_INGOT x1, STONE x1]\n"));
	}

	@Test
	public void iceAspectFreezesTheOneHitForItsTimeThenCoolsDown() throws Exception {
		String hit = HOLD + "SWORD\n/addenchant iceaspect\nhit\n";
		assertTrue(last(hit).contains("Alex: walk speed 0.0"));
		// After 60 ticks the speed is back to the default 0.2.
		assertTrue(last(hit += "wait 60\n").contains("Alex: walk speed 0.2"));
		assertTrue(last(hit += "hit\n").matches("(?s).*Cooldown \\(10s\\).*Alex: walk speed 0.2.*"));
		// The 140 further ticks make 200 since the first hit, which is 10 s at 20 ticks a second,
		// so the cooldown is over and the hit freezes again.
		assertTrue(last(hit + "wait 140\nhit").contains("Alex: walk speed 0.0"));
	}

	// An empty hand does nothing
	@Test
	public void witherHitWithersTheOneHit() throws Exception {
		assertTrue(last("hit").contains("effects []\nAlex: walk speed 0.2, effects []"));
		// Only Alex, the one hit, gets the wither effect; Steve's list stays empty.
		assertTrue(last(HOLD + "SWORD\n/addenchant witherhit\nhit").contains("effects []\nAlex: walk speed 0.2, effects [WITHER"));
	}

	@Test
	public void joiningGivesTheDefaultWalkSpeed() throws Exception {
		Player alex = new Player("Alex", null);
		alex.setWalkSpeed(0);
		new Server().join(alex);
		// A player who joins with walk speed 0 gets 0.2 back.
		assertEquals(0.2f, alex.getWalkSpeed(), 0);
	}
}

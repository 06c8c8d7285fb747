package me.rennorio.SpeedyEnchants;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Collections;
import org.bukkit.Server;
import org.junit.*;

// Through the stand-in server's console, which loads the plug-in from its plugin.yml.
public class MainTest {
	static final Path CONFIG = Paths.get("plugins/SpeedyEnchants/config.yml");
	static final String PICKAXE = "gamemode CREATIVE\nhold DIAMOND_PICKAXE\n/addenchant ", MINE = "\ngamemode SURVIVAL\nbreak ";

	@Before
	public void deleteConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	// What the console prints for the last line
	static String last(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		Server.main(null);
		return out.toString("UTF-8").replaceFirst("(?s).*\n> ", "");
	}

	@Test
	public void enableWritesDefaultsAndKeepsValuesInTheFile() throws Exception {
		last("level 5");
		assertTrue(new String(Files.readAllBytes(CONFIG)).contains("\niceaspect-cooldown: 200\n"));
		Files.write(CONFIG, "autosmelt: 3\n".getBytes());
		assertTrue(last("level 5\nhold DIAMOND_PICKAXE\n/addenchant autosmelt").contains("level 2,"));
		assertTrue(new String(Files.readAllBytes(CONFIG)).startsWith("autosmelt: 3\ntelepathy: 10\n"));
	}

	@Test
	public void enchantsListsTheFour() throws Exception {
		assertTrue(last("/enchants").matches("(?s).*> autosmelt\n.*> telepathy\n.*> iceaspect\n.*> witherhit\n.*"));
	}

	@Test
	public void addenchantEnchantsTheHeldItemForItsCost() throws Exception {
		String sword = last("level 50\nhold DIAMOND_SWORD\n/addenchant iceaspect\n/addenchant witherhit\n/addenchant telepathy");
		assertTrue(sword.contains("level 10, SURVIVAL, holding DIAMOND_SWORD x1 {minecraft:iceaspect=1, minecraft:witherhit=1, minecraft:telepathy=1} [\u00a72Ice Aspect, \u00a72Wither Hit, \u00a7aTelepathy]"));
	}

	// The last is also free in creative
	@Test
	public void addenchantRefusals() throws Exception {
		String sword = "level 14\nhold DIAMOND_SWORD\n/addenchant iceaspect";
		assertTrue(last(sword).contains("(15 needed)\nSteve: level 14, SURVIVAL, holding DIAMOND_SWORD x1,"));
		assertTrue(last(sword + "\n/addenchant autosmelt").contains("pickaxe to use this enchant\nSteve: level 14, SURVIVAL, holding DIAMOND_SWORD x1,"));
		assertTrue(last(PICKAXE + "autosmelt\n/addenchant autosmelt").contains("already have Auto Smelt enchanted on your pickaxe\nSteve: level 0, CREATIVE, holding DIAMOND_PICKAXE x1 {minecraft:autosmelt=1} [\u00a7aAuto Smelt],"));
	}

	@Test
	public void breakingWithAutoSmeltTelepathyAndBoth() throws Exception {
		assertTrue(last(PICKAXE + "autosmelt" + MINE + "IRON_ORE").endsWith("Dropped: [IRON_INGOT x1]\n"));
		assertTrue(last(PICKAXE + "telepathy" + MINE + "STONE").matches("(?s).*, STONE x1].*Dropped: \\[]\n"));
		String both = PICKAXE + "autosmelt\n/addenchant telepathy" + MINE;
		assertTrue(last(both + "IRON_ORE").matches("(?s).*, IRON_INGOT x1].*Dropped: \\[]\n"));
		// Telepathy fills the 35 free slots with stone
		assertTrue(last(PICKAXE + "telepathy" + String.join("", Collections.nCopies(35, MINE + "STONE")) + "\n" + both + "STONE").endsWith("Dropped: [STONE x1]\n"));
	}
}

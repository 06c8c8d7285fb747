// Bukkit stand-in: the server; main() is a console of Steve's actions.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World();
	public final JavaPlugin plugin;
	private final Map<?, ?> commands;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long ticks;

	public Server() throws Exception {
		Bukkit.server = this;
		Enchantment.stopAcceptingRegistrations(); // before plug-ins load
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.name = (String) description.get("name");
		plugin.config = new FileConfiguration(Paths.get("plugins", plugin.name, "config.yml"), plugin.getClass().getResourceAsStream("/config.yml"));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself here, unlike Bukkit, which gives a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }
	/**
	 * The plugin argument is ignored here, unlike Bukkit, which files the handlers under that
	 * plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in listener and reflection order with no event priority, unlike
				// Bukkit, which orders them by EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}

	/**
	 * Returns nothing and ignores the plugin here, unlike Bukkit's scheduler, which gives a
	 * BukkitTask.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, ticks + delay); }

	public void tick(long count) {
		for (long end = ticks + count; ticks < end;) {
			ticks++;
			for (Runnable task : new ArrayList<>(tasks.keySet())) {
				if (tasks.get(task) <= ticks) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	/**
	 * Returns nothing here, unlike Bukkit, where dispatchCommand gives a boolean.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase();
		try {
			if (commands.containsKey(label)) plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
			else sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public void join(Player player) throws Exception { callEvent(new PlayerJoinEvent(player)); }

	public void breakBlock(Player player, Material type) throws Exception {
		Block block = new Block(type);
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		callEvent(event);
		if (event.isDropItems() && player.getGameMode() != GameMode.CREATIVE) {
			for (ItemStack drop : block.getDrops(player.getInventory().getItemInMainHand())) world.dropItem(block.getLocation(), drop);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Player steve = new Player("Steve", server.world), alex = new Player("Alex", server.world);
		server.join(steve);
		server.join(alex);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			System.out.println("\n> " + line);
			String[] words = (line + " ").split(" ", 2);
			String action = words[0], arg = words[1].trim();
			try {
				if (line.startsWith("/")) server.dispatchCommand(steve, line.substring(1));
				else if (action.equals("hold")) steve.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(arg)));
				else if (action.equals("level")) steve.setLevel(Integer.parseInt(arg));
				else if (action.equals("gamemode")) steve.setGameMode(GameMode.valueOf(arg));
				else if (action.equals("break")) server.breakBlock(steve, Material.valueOf(arg));
				else if (action.equals("hit")) server.callEvent(new EntityDamageByEntityEvent(steve, alex));
				else if (action.equals("wait")) server.tick(Long.parseLong(arg));
			} catch (IllegalArgumentException e) {
				System.out.println("Not understood: " + line);
			}
			System.out.println("Steve: level " + steve.getLevel() + ", " + steve.getGameMode() + ", holding " + steve.getInventory().getItemInMainHand() + ", inventory " + steve.getInventory());
			for (Player player : Arrays.asList(steve, alex)) System.out.println(player.getName() + ": walk speed " + player.getWalkSpeed() + ", effects " + player.getActivePotionEffects());
			System.out.println("Dropped: " + server.world.dropped);
		}
		server.plugin.onDisable(); // the server stops
	}
}

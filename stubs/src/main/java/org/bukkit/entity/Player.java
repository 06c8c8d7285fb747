// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.*;

public class Player implements CommandSender {
	private final List<PotionEffect> effects = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final String name;
	private final World world;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int level;
	private float walkSpeed = 0.2f;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() { return name; }
	public EntityType getType() { return EntityType.PLAYER; }
	public World getWorld() { return world; }
	public PlayerInventory getInventory() { return inventory; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getWalkSpeed() { return walkSpeed; }
	/**
	 * Has no range check here, unlike Bukkit, which rejects speeds outside -1 to 1.
	 */
	public void setWalkSpeed(float walkSpeed) { this.walkSpeed = walkSpeed; }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.stream().anyMatch(e -> e.getType() == type); }
	/**
	 * Effects never expire here, unlike Bukkit, where they end once their duration runs out.
	 */
	public boolean addPotionEffect(PotionEffect effect) { return effects.add(effect); }
	public Collection<PotionEffect> getActivePotionEffects() { return effects; }
	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}

// Bukkit stand-in: a block drops itself, wheat also seeds.
package org.bukkit.block;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final Material type;

	public Block(Material type) { this.type = type; }
	public Material getType() { return type; }
	public Location getLocation() { return new Location(); }
	/**
	 * The tool is ignored here; in Bukkit the drops depend on it.
	 */
	public Collection<ItemStack> getDrops(ItemStack tool) { return type == Material.WHEAT ? Arrays.asList(new ItemStack(type), new ItemStack(Material.WHEAT_SEEDS)) : Arrays.asList(new ItemStack(type)); }
}

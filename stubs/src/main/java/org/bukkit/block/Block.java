// Bukkit stand-in: a block drops one item of its own material.
package org.bukkit.block;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final Material type;

	public Block(Material type) { this.type = type; }
	public Material getType() { return type; }
	public Location getLocation() { return new Location(); }
	public Collection<ItemStack> getDrops(ItemStack tool) { return Collections.singletonList(new ItemStack(type)); }
}

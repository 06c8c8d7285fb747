// Bukkit stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<ItemStack> dropped = new ArrayList<>();

	/**
	 * Returns nothing here, unlike Bukkit, which gives the dropped Item.
	 */
	public void dropItem(Location location, ItemStack item) { dropped.add(item); }
}

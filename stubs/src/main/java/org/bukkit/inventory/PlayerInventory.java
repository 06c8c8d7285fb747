// Bukkit stand-in: 36 slots, the first is the main hand; no stacking.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }
	public void setItemInMainHand(ItemStack item) { slots[0] = item.getType() == Material.AIR ? null : item; }

	// What finds no free slot is given back.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = firstEmpty();
			if (slot < 0) left.put(i, items[i]);
			else slots[slot] = items[i];
		}
		return left;
	}

	public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }

	public String toString() {
		List<ItemStack> items = new ArrayList<>(Arrays.asList(slots));
		items.removeIf(Objects::isNull);
		return items.toString();
	}
}

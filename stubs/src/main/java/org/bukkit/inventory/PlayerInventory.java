// Bukkit stand-in: 36 slots, the first is the main hand; stacks are not merged.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }
	public void setItemInMainHand(ItemStack item) { slots[0] = item.getType() == Material.AIR ? null : item; }

	// What finds no free slot is lost.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = firstEmpty();
			if (slot >= 0) slots[slot] = item;
		}
	}

	public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }

	public String toString() {
		List<ItemStack> items = new ArrayList<>(Arrays.asList(slots));
		items.removeIf(Objects::isNull);
		return items.toString();
	}
}

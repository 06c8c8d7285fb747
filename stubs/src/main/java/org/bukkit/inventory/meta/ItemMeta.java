// Bukkit stand-in.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private List<String> lore;

	public boolean hasEnchant(Enchantment enchant) { return enchants.containsKey(enchant); }
	/**
	 * Ignores ignoreLevelRestriction and keeps any level, unlike Bukkit, which refuses
	 * out-of-range levels unless that flag is true.
	 */
	public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) { return enchants.put(enchant, level) == null; }
	public boolean hasLore() { return lore != null; }
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore; }

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.enchants.putAll(enchants);
		copy.lore = lore == null ? null : new ArrayList<>(lore);
		return copy;
	}

	public String toString() { return (enchants.isEmpty() ? "" : " " + enchants) + (lore == null ? "" : " " + lore); }
}

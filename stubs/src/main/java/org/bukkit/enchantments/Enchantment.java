// Bukkit stand-in.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.NamespacedKey;

/**
 * Declares none of the abstract methods of Bukkit's Enchantment, such as getName or getMaxLevel.
 */
public abstract class Enchantment {
	private static final Map<String, Enchantment> byKey = new HashMap<>();
	private static boolean acceptingNew = true;
	private final NamespacedKey key;

	public Enchantment(NamespacedKey key) { this.key = key; }
	public NamespacedKey getKey() { return key; }
	public String toString() { return key.toString(); }
	public static Enchantment getByKey(NamespacedKey key) { return byKey.get(key.toString()); }

	public static void registerEnchantment(Enchantment enchantment) {
		if (byKey.containsKey(enchantment.toString())) throw new IllegalArgumentException("Already set");
		if (!acceptingNew) throw new IllegalStateException("Not accepting");
		byKey.put(enchantment.toString(), enchantment);
	}

	public static void stopAcceptingRegistrations() { acceptingNew = false; }
}

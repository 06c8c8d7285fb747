/*
 * Defines four one-level enchantments and adds them to Bukkit's enchantment registry. register()
 * first sets the registry's private acceptingNew flag back to true by reflection. It then
 * registers each enchantment whose key is not yet taken, so a second call adds nothing. Enchant
 * gives all four the same fixed answers: start and maximum level 1, target BREAKABLE, no
 * conflicts, and any item accepted.
 */
package me.rennorio.SpeedyEnchants;

import java.lang.reflect.Field;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class CustomEnchants {

	public static final Enchantment AUTO_SMELT = new Enchant("autosmelt", "Auto Smelt");
	public static final Enchantment TELEPATHY = new Enchant("telepathy", "Telepathy");
	public static final Enchantment ICE_ASPECT = new Enchant("iceaspect", "Ice Aspect");
	public static final Enchantment WITHER_HIT = new Enchant("witherhit", "Wither Hit");

	static void register(){
		try {
			// Registration closes before plug-ins are enabled
			Field acceptingNew = Enchantment.class.getDeclaredField("acceptingNew");
			acceptingNew.setAccessible(true);
			acceptingNew.set(null, true);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field stops registration with an unchecked exception
			// instead of registering nothing.
			throw new IllegalStateException(e);
		}
		for(Enchantment enchant : new Enchantment[]{AUTO_SMELT, TELEPATHY, ICE_ASPECT, WITHER_HIT}){
			// Skipping keys already present avoids the IllegalArgumentException that registering
			// the same key twice raises, for example when register runs again.
			if(Enchantment.getByKey(enchant.getKey()) == null) Enchantment.registerEnchantment(enchant);
		}
	}

	static class Enchant extends Enchantment {
		private final String name;

		Enchant(String key, String name){
			// Keys go in the minecraft namespace, so AUTO_SMELT's key reads minecraft:autosmelt,
			// as the test output shows.
			super(NamespacedKey.minecraft(key));
			this.name = name;
		}

		public String getName(){ return name; }
		public int getMaxLevel(){ return 1; }
		public int getStartLevel(){ return 1; }
		public EnchantmentTarget getItemTarget(){ return EnchantmentTarget.BREAKABLE; }
		public boolean isTreasure(){ return false; }
		public boolean isCursed(){ return false; }
		public boolean conflictsWith(Enchantment other){ return false; }
		/**
		 * Accepts any item, including ones outside BREAKABLE.
		 */
		public boolean canEnchantItem(ItemStack item){ return true; }
	}
}

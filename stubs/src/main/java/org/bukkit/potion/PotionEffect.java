// Bukkit stand-in.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;

	/**
	 * Drops the amplifier here, unlike Bukkit, which keeps it.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
	}

	public PotionEffectType getType() { return type; }
	public String toString() { return type + " for " + duration + " ticks"; }
}

// Bukkit stand-in.
package org.bukkit;

/**
 * Has no equals or hashCode here, unlike Bukkit's NamespacedKey, so two keys with the same text
 * are distinct map keys.
 */
public final class NamespacedKey {
	private final String key;

	private NamespacedKey(String key) { this.key = key; }
	public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft:" + key); }
	public String toString() { return key; }
}

// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Holds only three of Bukkit's many colors.
	 */
	GREEN, DARK_GREEN, RESET;

	public String toString() { return "\u00a7" + "a2r".charAt(ordinal()); }
}

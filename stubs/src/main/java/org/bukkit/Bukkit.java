// Bukkit stand-in.
package org.bukkit;

public final class Bukkit {
	static Server server;

	/**
	 * Returns the server itself here, unlike Bukkit, where this gives a BukkitScheduler.
	 */
	public static Server getScheduler() { return server; }
}

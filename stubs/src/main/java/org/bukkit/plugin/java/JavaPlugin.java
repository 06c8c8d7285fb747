// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	/**
	 * Public here so that Server can fill these fields; Bukkit's JavaPlugin keeps them private.
	 */
	public Server server;
	public String name;
	public FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public Logger getLogger() { return Logger.getLogger(name); }
	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save();
		} catch (IOException e) {
			getLogger().severe(e.toString());
		}
	}
}

// Bukkit stand-in: top-level keys only.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Path file;
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults;
	private boolean copyDefaults;

	public FileConfiguration(Path file, InputStream defaults) throws IOException {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		if (Files.exists(file)) values.putAll(new Yaml().load(new String(Files.readAllBytes(file))));
	}

	public FileConfiguration options() { return this; }
	public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
	/**
	 * A value that is not a number throws ClassCastException here, where Bukkit returns the
	 * default instead.
	 */
	public int getInt(String path) { return ((Number) values.getOrDefault(path, defaults.getOrDefault(path, 0))).intValue(); }

	public void save() throws IOException {
		if (copyDefaults) defaults.forEach(values::putIfAbsent);
		Files.createDirectories(file.getParent());
		Files.write(file, new Yaml().dump(values).getBytes());
	}
}

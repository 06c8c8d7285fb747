// Bukkit stand-in: one world, no coordinates.
package org.bukkit;

public class Location {
}

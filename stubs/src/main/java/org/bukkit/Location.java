// Bukkit stand-in: no coordinates.
package org.bukkit;

public class Location {
}

// Bukkit stand-in: there is one world and no coordinates.
package org.bukkit;

public class Location {
}

package org.bukkit;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public class Location {
}

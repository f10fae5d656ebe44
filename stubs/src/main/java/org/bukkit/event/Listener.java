package org.bukkit.event;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface Listener {
}

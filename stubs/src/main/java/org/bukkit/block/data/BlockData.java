package org.bukkit.block.data;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface BlockData {
}

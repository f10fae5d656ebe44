package org.bukkit.projectiles;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface ProjectileSource {
}

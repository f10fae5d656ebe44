package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface Arrow extends Entity {

    ProjectileSource getShooter();
}

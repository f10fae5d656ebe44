package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface LivingEntity extends Entity, ProjectileSource {
}

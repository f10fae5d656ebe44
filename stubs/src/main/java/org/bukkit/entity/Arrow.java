// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Arrow extends Entity {

    ProjectileSource getShooter();
}

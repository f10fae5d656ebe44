package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface Entity {

    EntityType getType();

    Location getLocation();
}

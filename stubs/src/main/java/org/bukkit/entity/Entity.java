// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

    EntityType getType();

    Location getLocation();
}

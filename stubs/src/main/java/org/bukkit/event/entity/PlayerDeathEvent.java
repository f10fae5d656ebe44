package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public class PlayerDeathEvent extends Event {

    private final Player player;

    public PlayerDeathEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return this.player;
    }
}

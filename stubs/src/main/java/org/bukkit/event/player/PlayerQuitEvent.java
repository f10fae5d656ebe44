package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player who) {
        super(who);
    }
}

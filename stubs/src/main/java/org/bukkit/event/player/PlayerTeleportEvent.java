// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {

    private final TeleportCause cause;

    public PlayerTeleportEvent(Player who, TeleportCause cause) {
        super(who);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return this.cause;
    }

    public enum TeleportCause {
        ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, SPECTATE, END_GATEWAY, CHORUS_FRUIT, UNKNOWN
    }
}

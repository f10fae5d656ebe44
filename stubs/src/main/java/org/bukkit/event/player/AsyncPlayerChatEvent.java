// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

    /**
     * No isCancelled getter here, unlike Bukkit.
     */
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player who) {
        super(who);
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

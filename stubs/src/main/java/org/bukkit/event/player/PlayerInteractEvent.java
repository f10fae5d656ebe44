// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

    private final Block clickedBlock;

    public PlayerInteractEvent(Player who, Block clickedBlock) {
        super(who);
        this.clickedBlock = clickedBlock;
    }

    public Block getClickedBlock() {
        return this.clickedBlock;
    }
}

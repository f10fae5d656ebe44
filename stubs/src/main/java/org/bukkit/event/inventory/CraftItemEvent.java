package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public class CraftItemEvent extends InventoryClickEvent {

    public CraftItemEvent(HumanEntity whoClicked) {
        super(whoClicked);
    }
}

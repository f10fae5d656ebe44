// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class CraftItemEvent extends InventoryClickEvent {

    public CraftItemEvent(HumanEntity whoClicked) {
        super(whoClicked);
    }
}

package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public class EntityDamageByEntityEvent extends Event {

    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager) {
        this.damager = damager;
    }

    public Entity getDamager() {
        return this.damager;
    }
}

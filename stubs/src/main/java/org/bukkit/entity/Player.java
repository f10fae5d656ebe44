// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends HumanEntity, CommandSender {

    UUID getUniqueId();

    ItemStack getItemInHand();

    void playSound(Location location, Sound sound, float volume, float pitch);
}

// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a player on the Minecraft server: what it hears and reads is printed to standard
 * output, and its UUID follows from its name as on an offline-mode server.
 */
final class CraftPlayer implements Player {

    private final String name;
    private final UUID uuid;
    private final Location location = new Location();
    boolean op;
    final Set<String> permissions = new HashSet<>();
    ItemStack hand = new ItemStack(Material.AIR);

    CraftPlayer(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    @Override
    public ItemStack getItemInHand() {
        return this.hand;
    }

    @Override
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println(this.name + " hears " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(this.name + " reads " + message);
    }

    @Override
    public boolean isOp() {
        return this.op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ops get nothing extra; in Bukkit they hold unregistered permissions.
        return this.permissions.contains(permission);
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Location getLocation() {
        // Same object each call; Bukkit returns copies.
        return this.location;
    }
}

/*
 * Plays configured sounds to players in response to Bukkit join, chat, combat, teleport, block,
 * crafting and inventory events. Most handlers pick one SoundType, check that the type is enabled
 * and that the player has sounds on through the plugin's isSoundsEnabled, then play the sound at
 * that player's own location. Join, quit, kick and chat instead play to every player in the
 * plugin's enabled-players collection. Join fills that collection and writes a first-time default
 * into the plugin's database, while quit and kick drain it. The constructor also registers a
 * second listener on servers outside the 1.8 line.
 */
package net.callero.moresounds;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public final class PlayerSoundListener implements Listener {
    
    /**
     * Gives access to the database, the enabled-players collection and the per-player sound
     * toggle; set once in the constructor.
     */
    private Main plugin;
    
    /**
     * The package name's dots are turned into commas before splitting because split takes a regex,
     * where "." matches any character; for org.bukkit.craftbukkit.v1_8_R3 the pieces are org,
     * bukkit, craftbukkit, v1_8_R3, so index 3 starts with v1_8_R and SwapItemsListener is not
     * registered.
     */
    public PlayerSoundListener(Main main) {
        this.plugin = main;

        // The fourth package segment of the server class is the version tag, e.g. v1_8_R3
        if (!Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3].startsWith("v1_8_R")) {
            main.getServer().getPluginManager().registerEvents(new SwapItemsListener(main), main);
        }
    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        SoundType soundType = SoundType.PLAYER_JOIN;

        // A player with no stored string under their UUID is treated as new: a true entry is
        // written, the player joins the enabled collection, and the database is saved at once so
        // the default survives a restart.
        if (this.plugin.getDatabase().getString(player.getUniqueId().toString()) == null) {
            this.plugin.getDatabase().set(player.getUniqueId().toString(), Boolean.TRUE);
            this.plugin.getEnabledPlayers().add(player);
            plugin.getDatabase().save();
        } else if (plugin.isSoundsEnabled(player)) {
            this.plugin.getEnabledPlayers().add(player);
        }

        // Runs after the collection is updated, so a joining player with sounds on hears their own
        // join sound.
        if (soundType.isEnabled()) {
            this.plugin.getEnabledPlayers().forEach(online -> online.playSound(online.getLocation(), soundType.getSound().getBukkitSound(), soundType.getVolume(), soundType.getPitch()));
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_QUIT;
        
        // The sound plays before removal, so the leaving player, if enabled, is still among the
        // listeners; removal afterwards keeps the collection to online players.
        if (type.isEnabled()) {
            this.plugin.getEnabledPlayers().forEach(online -> online.playSound(online.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch()));
        }

        this.plugin.getEnabledPlayers().remove(player);
    }

    @EventHandler
    private void onPlayerKick(PlayerKickEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_QUIT;

        // Handled the same way as a quit, with the PLAYER_QUIT sound and removal from the
        // collection.
        if (type.isEnabled()) {
            this.plugin.getEnabledPlayers().forEach(online -> online.playSound(online.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch()));
        }

        this.plugin.getEnabledPlayers().remove(player);
    }

    @EventHandler
    private void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_CHANGED_WORLD;

        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }

    @EventHandler
    private void onPlayerChat(AsyncPlayerChatEvent event) {
        event.setCancelled(false);
        SoundType type = SoundType.PLAYER_CHAT;

        // Every enabled player hears it, including the sender when their sounds are on; no
        // per-player check is made beyond membership in the collection.
        if (type.isEnabled()) {
            this.plugin.getEnabledPlayers().forEach(online -> online.playSound(online.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch()));
        }
    }

    @EventHandler
    private void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_COMMAND;

        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }
    
    @EventHandler
    private void onEntityDamage(EntityDamageByEntityEvent event) {
        Entity entity = event.getDamager();

        // A player damager picks the sound by the held item's material name, so DIAMOND_SWORD
        // plays PLAYER_HIT_SWORD and a bare hand or an axe plays PLAYER_HIT; the return after the
        // sword case keeps PLAYER_HIT from also playing.
        if (entity.getType() == EntityType.PLAYER) {
            Player player = (Player) entity;
            
            if (this.plugin.isSoundsEnabled(player)) {
                ItemStack itemStack = player.getItemInHand();

                if (itemStack.getType().name().contains("SWORD")) {
                    SoundType sound = SoundType.PLAYER_HIT_SWORD;

                    if (sound.isEnabled()) {
                        player.playSound(player.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
                    }
                    return;
                }
                
                SoundType sound = SoundType.PLAYER_HIT;
                
                if (sound.isEnabled()) {
                    player.playSound(player.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
                }
            }

            return;
        }

        // For arrows the sound goes to the shooter, not the victim, so a player hears confirmation
        // that their arrow landed; damagers other than players and arrows play nothing.
        if (entity.getType() == EntityType.ARROW) {
            Arrow arrow = (Arrow) entity;
            SoundType sound = SoundType.PLAYER_HIT_ARROW;
            // Arrows shot by dispensers have a block as shooter
            LivingEntity shooter = arrow.getShooter() instanceof LivingEntity ? (LivingEntity) arrow.getShooter() : null;
            
            // Only a player shooter with sounds on hears the arrow hit, when the sound is enabled.
            if (sound.isEnabled() && shooter != null && shooter.getType() == EntityType.PLAYER && this.plugin.isSoundsEnabled((Player) shooter)) {
                Player player = (Player) shooter;
                player.playSound(player.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
            }
        }
    }

    @EventHandler
    private void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_TELEPORT;

        // Only spectator and command teleports make a sound; ender pearls, portals and
        // plugin-caused teleports stay silent.
        if (event.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE || event.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND) {
            if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
                player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
            }
        }
    }
    
    @EventHandler
    private void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        SoundType type = SoundType.PLAYER_DEATH;
        
        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }

    @EventHandler
    private void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_RESPAWN;

        // The toggle is checked when the event fires, but the sound is played by a task 10 ticks
        // later (half a second at 20 ticks per second), and getLocation is read when the task
        // runs, so it uses the player's position after respawning.
        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            new BukkitRunnable() {
                @Override
                public final void run() {
                    player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
                }
            }.runTaskLater(this.plugin, 10L);
        }
    }

    @EventHandler
    private void onPlayerItemHeld(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_HOTBAR_SCROLL;

        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }
    
    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_HARVESTING;

        // Only sweet berry bushes are handled here, since they are harvested by clicking rather
        // than breaking; the sound plays only when the bush's age equals its maximum age, so
        // clicking an unripe bush is silent.
        if (event.getClickedBlock() != null && event.getClickedBlock().getType() == CropType.SWEET_BERRIES.getMaterial()) {
            BlockData blockData = event.getClickedBlock().getBlockData();

            if (blockData instanceof Ageable) {
                Ageable crop = (Ageable) blockData;

                if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
                    if (crop.getAge() == crop.getMaximumAge()) {
                        player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
                    }
                }
            }
        }
    }

    @EventHandler
    private void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        ItemStack hand = player.getItemInHand();

        if (this.plugin.isSoundsEnabled(player)) {
            // Each crop material is compared in turn and the first match plays the harvesting
            // sound and returns. If PLAYER_HARVESTING is disabled, a broken crop falls through to
            // the tool checks below and can still play the mining, cutting or generic break sound.
            for (CropType crop : CropType.values()) {
                SoundType type = SoundType.PLAYER_HARVESTING;
                
                if (type.isEnabled() && block.getType() == crop.getMaterial()) {
                    player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
                    return;
                }
            }

            // The pickaxe test must come before the axe test because "PICKAXE" contains "AXE"; in
            // the other order, a pickaxe breaking a log would play the cutting sound.
            if (hand != null && hand.getType().name().contains("PICKAXE")) {
                SoundType type = SoundType.PLAYER_MINING;

                if (type.isEnabled()) {
                    player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
                }
                return;
            }

            // Matches by name on both sides, e.g. an IRON_AXE breaking OAK_LOG plays
            // PLAYER_CUTTING, while the same axe on stone falls through to the generic break
            // sound.
            if (hand.getType().name().contains("AXE") && (block.getType().name().contains("WOOD") || block.getType().name().contains("LOG"))) {
                SoundType type = SoundType.PLAYER_CUTTING;

                if (type.isEnabled()) {
                    player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
                }
                return;
            }

            // Fallback for any break not caught above, including a pickaxe or axe whose own sound
            // type is disabled returning before reaching here, which makes those breaks silent
            // rather than generic.
            SoundType type = SoundType.PLAYER_BREAK_BLOCK;

            if (type.isEnabled()) {
                player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
            }
        }
    }
    
    @EventHandler
    private void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        SoundType type = SoundType.PLAYER_PLACE_BLOCK;
        
        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }

    @EventHandler
    private void onCraftItem(CraftItemEvent event) {
        // Plays once for each craft event the server fires, at the crafting player's location.
        Player player = (Player) event.getWhoClicked();
        SoundType type = SoundType.PLAYER_CRAFT_ITEM;

        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }

    @EventHandler
    private void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        SoundType type = SoundType.PLAYER_INVENTORY_CLICK;

        // Fires for every click in any open inventory, including the player's own, so frequent
        // clicking plays the sound repeatedly.
        if (type.isEnabled() && this.plugin.isSoundsEnabled(player)) {
            player.playSound(player.getLocation(), type.getSound().getBukkitSound(), type.getVolume(), type.getPitch());
        }
    }
}

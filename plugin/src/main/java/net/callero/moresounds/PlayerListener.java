/*
 * Turns player events into sounds, taking the sound, volume, pitch and on/off switch from the
 * matching SoundType constant. Join, quit, kick and chat sounds go to everyone in Main's
 * enabled-player list. Every other handler plays only to the acting player, after checking that
 * player's stored database flag through isSoundsEnabled. Join, quit and kick keep the list in step
 * with the database, and join creates the database entry for a player seen for the first time.
 * Constructing the listener also registers SwapItemsListener where the server supports that event.
 */
package net.callero.moresounds;

import org.bukkit.block.Block;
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
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public final class PlayerListener implements Listener {

	private Main main;

	public PlayerListener(Main main) {
		this.main = main;
		// The swap hand items event does not exist on 1.8
		if (!ConfigFile.getNmsVersion().startsWith("v1_8_R")) {
			this.main.getServer().getPluginManager().registerEvents(new SwapItemsListener(this.main), this.main);			
		}
	}

	@EventHandler
	public final void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_JOIN;
		// A player with no entry yet is stored as enabled and saved at once. Otherwise the stored
		// boolean decides whether they join the list.
		if (this.main.getDatabase().getString(p.getUniqueId().toString()) == null) {
			this.main.getDatabase().set(p.getUniqueId().toString(), true);
			this.main.getEnabledPlayers().add(p);
			this.main.getDatabase().save();
		}
		else {
			if (this.main.isSoundsEnabled(p))
				this.main.getEnabledPlayers().add(p);
		} 
		// The list is filled before the sound plays, so a joining player who has sounds on also
		// hears their own join.
		if (sound.isEnabled())
			this.main.getEnabledPlayers().forEach((all)->all.playSound(all.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch()));

	}

	@EventHandler
	public final void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_QUIT;
		// The sound plays before removal, so the leaving player still hears it. Removing them
		// afterwards keeps the list limited to online players.
		if (sound.isEnabled())
			this.main.getEnabledPlayers().forEach((all)-> all.playSound(all.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch()));
		this.main.getEnabledPlayers().remove(p);

	}

	@EventHandler
	public final void onPlayerKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_QUIT;
		// Uses the same broadcast and removal as a normal quit. Removing a player who is not in
		// the list changes nothing.
		if (sound.isEnabled())
			this.main.getEnabledPlayers().forEach((all)-> all.playSound(all.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch()));
		this.main.getEnabledPlayers().remove(p);

	}

	@EventHandler
	public final void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_CHANGED_WORLD;
		// Personal sounds check the database flag rather than list membership, so they follow the
		// stored setting directly.
		if (sound.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());

	}

	@EventHandler
	public final void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		// Every enabled player hears it, whatever the sender's own setting.
		SoundType sound = SoundType.PLAYER_CHAT;
		// Runs on the async chat thread; the list is copy-on-write, so changes made on the main
		// thread meanwhile do not disturb it.
		if (sound.isEnabled())
			this.main.getEnabledPlayers().forEach((p) -> p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch()));

	}

	@EventHandler
	public final void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_COMMAND;
		if (sound.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());

	}

	@EventHandler
	public final void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		Entity damager = e.getDamager();
		if (damager.getType() == EntityType.PLAYER) {
			Player p = (Player) damager;
			if (this.main.isSoundsEnabled(p)) {
				ItemStack hand = p.getItemInHand();
				// The choice is made by the held item's material name. For example, DIAMOND_SWORD
				// gives the sword sound, while an empty hand or an axe gives the plain hit. The
				// return means a disabled sword sound never falls back to the plain one.
				if (hand.getType().name().contains("SWORD")) {
					SoundType sound = SoundType.PLAYER_HIT_SWORD;
					if (sound.isEnabled())
						p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
					return;
				}

				SoundType sound = SoundType.PLAYER_HIT;
				if (sound.isEnabled())
					p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
			}
			return;
		} 
		// Only arrows with a player shooter play a sound; the cast to LivingEntity throws if the
		// shooter is a block source, so it is made only for a living shooter.
		if (damager.getType() == EntityType.ARROW) {
			Arrow arrow = (Arrow) damager;
			SoundType sound = SoundType.PLAYER_HIT_ARROW;
			LivingEntity ent = arrow.getShooter() instanceof LivingEntity ? (LivingEntity) arrow.getShooter() : null;
			// The shooter's own database flag decides, so the sound reaches the archer, not the
			// target.
			if (sound.isEnabled() && ent != null && ent.getType() == EntityType.PLAYER && this.main.isSoundsEnabled((Player)ent)) {
				Player p = (Player) ent;
				p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
			}

		}
	}

	@EventHandler
	public final void onPlayerTeleport(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_TELEPORT;
		// Only spectator and command teleports play a sound; other causes such as ender pearls or
		// portals are silent here.
		if (e.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE || e.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND) {
			if (sound.isEnabled() && this.main.isSoundsEnabled(p)) 

				p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
		}
	}

	@EventHandler
	public final void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		SoundType sound = SoundType.PLAYER_DEATH;
		if (sound.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
	}

	@EventHandler
	public final void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_RESPAWN;
		// The flags are checked now, but the location is read when the task runs, so the sound
		// plays where the player stands after the wait.
		if (sound.isEnabled() && this.main.isSoundsEnabled(p)) {
			/*
			 * Delay of 10 Ticks after the player respawn
			 */
			new BukkitRunnable() {
				@Override
				public final void run() {
					p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
				}
			}.runTaskLater(this.main, 10L);
		}
	}

	@EventHandler
	public final void onPlayerItemHeld(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_HOTBAR_SCROLL;
		if (sound.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
	}

	@EventHandler
	public final void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		ItemStack hand = p.getItemInHand();
		if (this.main.isSoundsEnabled(p)) {
			SoundType harvesting = SoundType.PLAYER_HARVESTING;
			// Crops are tested first. When the harvesting sound is enabled and the block matches a
			// CropType material, only that sound plays. When it is disabled, the loop matches
			// nothing and the tool checks below apply instead.
			for (CropType crops : CropType.values()) {
				if (harvesting.isEnabled()) {
					if (b.getType() == crops.getMaterial()) {
						p.playSound(p.getLocation(), harvesting.getSound().getBukkitSound(), harvesting.getVolume(), harvesting.getPitch());
						return;
					}
				}
			}
			// This test must come before the axe test, because any PICKAXE name also contains AXE.
			// For example, IRON_PICKAXE on a log plays mining, IRON_AXE on OAK_LOG plays cutting,
			// and IRON_AXE on stone falls through to the plain break sound.
			if (hand != null && hand.getType().name().contains("PICKAXE")) {
				SoundType mining = SoundType.PLAYER_MINING;
				if (mining.isEnabled())
					p.playSound(p.getLocation(), mining.getSound().getBukkitSound(), mining.getVolume(), mining.getPitch());
				return;
			}
			if (hand.getType().name().contains("AXE")) {
				if (b.getType().name().contains("WOOD") || b.getType().name().contains("LOG")) {
					SoundType cutting = SoundType.PLAYER_CUTTING;
					if (cutting.isEnabled())
						p.playSound(p.getLocation(), cutting.getSound().getBukkitSound(), cutting.getVolume(), cutting.getPitch());
					return;
				}
			}
			SoundType breaks = SoundType.PLAYER_BREAK_BLOCK;
			if (breaks.isEnabled())
				p.playSound(p.getLocation(), breaks.getSound().getBukkitSound(), breaks.getVolume(), breaks.getPitch());
		}
	}

	@EventHandler
	public final void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		SoundType place = SoundType.PLAYER_PLACE_BLOCK;
		if (place.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), place.getSound().getBukkitSound(), place.getVolume(), place.getPitch());
	}

	@EventHandler
	public final void onCraftItem(CraftItemEvent e) {
		Player p = (Player) e.getWhoClicked();
		SoundType craft = SoundType.PLAYER_CRAFT_ITEM;
		if (craft.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), craft.getSound().getBukkitSound(), craft.getVolume(), craft.getPitch());
	}

	@EventHandler
	public final void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// PLAYER_INVENTORY_CLICK is the only constant that starts disabled, so this stays silent
		// until config.yml turns it on.
		SoundType click = SoundType.PLAYER_INVENTORY_CLICK;
		if (click.isEnabled() && this.main.isSoundsEnabled(p))
			p.playSound(p.getLocation(), click.getSound().getBukkitSound(), click.getVolume(), click.getPitch());
	}

}

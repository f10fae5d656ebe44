/*
 * Plays the swap-hands sound to a player who swaps main-hand and off-hand items, when both the
 * sound and that player's stored flag are on. PlayerListener registers it only on servers whose
 * version segment does not start with v1_8_R.
 */
package net.callero.moresounds;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public final class SwapItemsListener implements Listener {

	private Main plugin;

	public SwapItemsListener(Main main) {
		this.plugin = main;
	}

	@EventHandler
	private void onPlayerSwapHandItems(PlayerSwapHandItemsEvent e) {
		Player p = e.getPlayer();
		SoundType sound = SoundType.PLAYER_SWAP_ITEMS;
		if (sound.isEnabled() && plugin.isSoundsEnabled(p))
			p.playSound(p.getLocation(), sound.getSound().getBukkitSound(), sound.getVolume(), sound.getPitch());
	}

}

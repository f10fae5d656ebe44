/*
 * Each constant carries the sound, volume, pitch and on/off switch for one kind of player event,
 * starting from the defaults listed here. The values are mutable and shared across the server.
 * Main overwrites them from config.yml on enable, and the listeners read them on every event, so a
 * change applies to all players at once.
 */
package net.callero.moresounds;

public enum SoundType {

	/*
	 * List of the sound events with their default sound, volume, pitch and enabled state
	 */

	PLAYER_JOIN(SoundEffect.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.0f, true),
	PLAYER_QUIT(SoundEffect.BLOCK_NOTE_BLOCK_BASEDRUM, 1.0f, 1.0f, true),
	PLAYER_CHANGED_WORLD(SoundEffect.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.5f, true),
	PLAYER_CHAT(SoundEffect.ENTITY_ITEM_PICKUP, 1.0f, 1.0f, true),
	PLAYER_COMMAND(SoundEffect.ENTITY_ITEM_PICKUP, 1.0f, 1.0f, true),
	PLAYER_HIT(SoundEffect.ENTITY_IRON_GOLEM_DEATH, 1.0f, 1.0f, true),
	PLAYER_HIT_SWORD(SoundEffect.ENTITY_ZOMBIE_ATTACK_IRON_DOOR, 1.0f, 1.5f, true),
	PLAYER_HIT_ARROW(SoundEffect.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 0.8f, true),
	PLAYER_TELEPORT(SoundEffect.ENTITY_VILLAGER_YES, 1.0f, 1.0f, true),
	PLAYER_DEATH(SoundEffect.ENTITY_WITHER_SPAWN, 1.0f, 1.0f, true),
	PLAYER_RESPAWN(SoundEffect.ENTITY_BAT_TAKEOFF, 1.0f, 0.5f, true),
	PLAYER_MINING(SoundEffect.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f, true),
	PLAYER_CUTTING(SoundEffect.ENTITY_WOLF_AMBIENT, 1.0f, 0.5f, true),
	PLAYER_HOTBAR_SCROLL(SoundEffect.BLOCK_NOTE_BLOCK_HAT, 1.8f, 0.8f, true),
	PLAYER_SWAP_ITEMS(SoundEffect.BLOCK_NOTE_BLOCK_HARP, 1.0f, 2.0f, true),
	PLAYER_CRAFT_ITEM(SoundEffect.ENTITY_PLAYER_LEVELUP, 2.0f, 0.8f, true),
	PLAYER_BREAK_BLOCK(SoundEffect.ENTITY_VILLAGER_DEATH, 2.0f, 2.0f, true),
	PLAYER_PLACE_BLOCK(SoundEffect.ENTITY_IRON_GOLEM_HURT, 1.0f, 2.0f, true),
	PLAYER_HARVESTING(SoundEffect.ENTITY_CAT_AMBIENT, 1.0f, 1.0f, true),
	PLAYER_INVENTORY_CLICK(SoundEffect.BLOCK_WOODEN_BUTTON_CLICK_ON, 1.0f, 1.0f, false);

	private float pitch;
	private float volume;
	private boolean enabled;
	private SoundEffect sound;

	/**
	 * Arguments come in the order sound, volume, pitch, enabled, while the fields declare pitch
	 * first. For example, PLAYER_HOTBAR_SCROLL has volume 1.8 and pitch 0.8.
	 */
	SoundType(SoundEffect sound, float volume, float pitch, boolean enabled) {
		this.sound = sound;
		this.pitch = pitch;
		this.volume = volume;
		this.enabled = enabled;
	}

	public final float getPitch() {
		return this.pitch;
	}

	public final void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public final float getVolume() {
		return this.volume;
	}
	
	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final SoundEffect getSound() {
		return this.sound;
	}
	
	public final void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	/**
	 * Matches the constant name exactly, with case sensitivity. An unknown name returns null,
	 * which Main treats as a stale config key and removes.
	 */
	public static SoundType findByName(String name){
		for (SoundType sound : values())
			if (sound.name().equals(name))
				return sound;
		return null;
	}
}

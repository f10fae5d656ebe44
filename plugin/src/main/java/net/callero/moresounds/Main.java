package net.callero.moresounds;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; loads the config, sound and message files, registers the sounds command by
 * reflection and tracks which online players hear broadcast sounds.
 */
public class Main extends JavaPlugin {

	private Metrics metrics;
	/**
	 * Holds only online players whose database entry is true; broadcast sounds go to these
	 * players, per-player sounds read the database instead.
	 */
	private List<Player> enabledPlayers; // List of player with enabled sounds
	private ConfigFile config;
	private ConfigFile soundsConfig;
	private ConfigFile database;
	private ConfigFile messages;

	@Override
	public void onEnable() {
		this.getDataFolder().mkdirs();
		// Creating plugin files
		ConsoleCommandSender co = this.getServer().getConsoleSender();
		co.sendMessage("§b=============================================");
		co.sendMessage("§bMoreSounds v" + this.getDescription().getVersion() + " §c[1.8-1.16]" + " §bis loading... ");
		co.sendMessage("§b * Thanks for downloading it!");
		co.sendMessage("§b * Plugin by Quillwright");
		// The returned instance is not kept, so the metrics field stays null.
		new Metrics(this, 7328); // metrics plugin id
		this.config = new ConfigFile(this, "config.yml", true);
		new ConfigFile(this, "sounds.yml", false);
		this.database = new ConfigFile(this, "database.yml", true);
		this.messages = new ConfigFile(this, "messages.yml", true);
		for (Message msg : Message.values()){
			// Writes any missing message back with & in place of §, so the file stays editable as
			// plain text; setText turns & back into §.
			if (messages.getString("Messages." + msg.name()) == null)
				messages.set("Messages." + msg.name(), msg.toString().replace("§", "&"));
		}
		// Drops keys that match no Message so stale entries do not pile up, then loads the rest;
		// getSection returns null if the Messages section is absent.
		for (String key : messages.getSection("Messages").getKeys(false)){
			Message msg = Message.findByName(key);
			if (msg == null) {
				messages.set("Messages." + key, null);
				continue;
			}
			msg.setText(messages.getString("Messages." + key));
		}
		messages.save();
		for (SoundType sound : SoundType.values()) {
			// Defaults are written only when the whole Sound.<NAME> entry is absent; a partly
			// filled entry is left as it is.
			if (config.getString("Sound." + sound.name()) == null) {
				config.set("Sound." + sound.name() + ".Name", sound.getSound().name());
				config.set("Sound." + sound.name() + ".Pitch", sound.getPitch());
				config.set("Sound." + sound.name() + ".Volume", sound.getVolume());
				config.set("Sound." + sound.name() + ".Enabled", sound.isEnabled());
			}
		}
		for (String key : config.getSection("Sound").getKeys(false)) {
			SoundType sound = SoundType.findByName(key);
			if (sound == null){
				config.set("Sound." + key, null);
				continue;
			}
			// valueOf throws for a name that is not a SoundEffect constant or is missing; the entry
			// then keeps the sound it had and the rest of onEnable still runs.
			try {
				sound.setSound(SoundEffect.valueOf(config.getString("Sound." + key + ".Name")));
			} catch (IllegalArgumentException | NullPointerException e) {
				co.sendMessage("§c * Sound." + key + ".Name is not a known sound, " + sound.getSound().name() + " is kept.");
			}
			// Read as decimals, so a pitch of 0.5 or 1.8 keeps its fraction.
			sound.setPitch((float) config.getDouble("Sound." + key + ".Pitch"));
			sound.setVolume((float) config.getDouble("Sound." + key + ".Volume"));
			sound.setEnabled(config.getBoolean("Sound." + key + ".Enabled"));

		}
		config.save();
		try {
			// Reads the server's private commandMap field so the command can be registered without
			// a plugin.yml entry; any failure is only printed and the command is then missing.
			Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
			field.setAccessible(true);
			CommandMap map = (CommandMap) field.get(Bukkit.getServer());

			map.register("moresounds", new SoundsCommand(this, "sounds"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created before the listener and the online-player loop because both add to it; on a
		// reload this replaces the list cleared in onDisable. Copy-on-write, as the async chat
		// thread walks it while the main thread adds and removes players.
		this.enabledPlayers = new CopyOnWriteArrayList<Player>();
		this.getServer().getPluginManager().registerEvents(new PlayerSoundListener(this), this); // Registering a new Events class
		 // Covers players already online when the plugin is enabled through a reload, since they
		 // fire no join event; new players default to enabled.
		 this.getServer().getOnlinePlayers().forEach((p) -> {
			 if (database.getString(p.getUniqueId().toString()) == null) {
				 database.set(p.getUniqueId().toString(), true);
				 this.enabledPlayers.add(p);
			 }
			 else {
				 if (this.isSoundsEnabled(p))
					 this.enabledPlayers.add(p);
			 }
		 });
		database.save(); 
		
		co.sendMessage("§bMoreSounds has been successfully loaded!");
		co.sendMessage("§b=============================================");
	}

	public final List<Player> getEnabledPlayers() {
		return this.enabledPlayers;
	}

	public final ConfigFile getDatabase() {
		return this.database;
	}

	public final boolean isSoundsEnabled(Player p) {
		return this.database.getBoolean(p.getUniqueId().toString());
	}

	@Override
	public void onDisable() { 
		// Clearing the list and unregistering handlers lets the reload command call onEnable again
		// without doubled listeners or stale players.
		this.enabledPlayers.clear();
		HandlerList.unregisterAll(this);
		
	}

}

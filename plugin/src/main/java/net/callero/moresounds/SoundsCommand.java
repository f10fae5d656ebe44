/*
 * Handles /sounds for players. With no arguments it prints help, toggle flips the caller's sound
 * setting, and reload restarts the plugin for operators or holders of moresounds.admin.
 */
package net.callero.moresounds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class SoundsCommand extends Command {

	private Main plugin;

	public SoundsCommand(Main pl, String cname) {
		super(cname);
		this.plugin = pl;
	}

	@Override
	public final boolean execute(CommandSender cs, String label, String[] args) {
		if (!(cs instanceof Player)) {
			this.plugin.getServer().getConsoleSender().sendMessage("§cYou can't use this command from the console!");
			return false;
		}
		if (args.length == 0) {
			cs.sendMessage(Message.PREFIX + " " + Message.AVAILABLE_COMMANDS);
			cs.sendMessage("§8- /§csounds toggle");
			if (cs.isOp() || cs.hasPermission("moresounds.admin"))
				cs.sendMessage("§8- /§csounds reload");
			return true;
		}
		Player p = (Player) cs;
		if (args[0].equalsIgnoreCase("toggle")) {
			// The database flag decides the direction, not list membership. Both are updated, then
			// the file is saved so the choice survives restarts.
			if (this.plugin.isSoundsEnabled(p)) {
				this.plugin.getEnabledPlayers().remove(p);
				this.plugin.getDatabase().set(p.getUniqueId().toString(), false);
				p.sendMessage(Message.PREFIX + " " + Message.SOUNDS_DISABLED);
			}
			else {
				this.plugin.getEnabledPlayers().add(p);
				this.plugin.getDatabase().set(p.getUniqueId().toString(), true);
				p.sendMessage(Message.PREFIX + " " + Message.SOUNDS_ENABLED);
			}
			this.plugin.getDatabase().save();
			return true;
		}
		if (args[0].equalsIgnoreCase("reload")) {
			if (cs.isOp() || cs.hasPermission("moresounds.admin")) {
				// Disabling runs onDisable, which clears the list and unregisters listeners.
				// Enabling reruns onEnable, which reloads every file and rebuilds the list from
				// online players.
				this.plugin.getServer().getPluginManager().disablePlugin(this.plugin);
				this.plugin.getServer().getPluginManager().enablePlugin(this.plugin);
				cs.sendMessage(Message.PREFIX + " §aThe plugin has been successfully reloaded!");
				return true;
			}
		}
		// Reached by any other subcommand, and by reload without permission.
		cs.sendMessage(Message.PREFIX + " " + Message.UNKNOWN_COMMAND);
		return false;
	}

}

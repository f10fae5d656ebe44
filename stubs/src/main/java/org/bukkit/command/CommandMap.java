package org.bukkit.command;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);
}

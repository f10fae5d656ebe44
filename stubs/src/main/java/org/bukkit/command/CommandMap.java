// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.command;

public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);
}

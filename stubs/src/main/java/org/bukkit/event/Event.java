// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event;

/**
 * Bukkit's Event declares an abstract getHandlers; this stub has none.
 */
public abstract class Event {
}

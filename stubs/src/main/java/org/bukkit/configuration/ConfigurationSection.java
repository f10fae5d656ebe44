package org.bukkit.configuration;

import java.util.Set;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}

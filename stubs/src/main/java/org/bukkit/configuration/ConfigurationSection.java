// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}

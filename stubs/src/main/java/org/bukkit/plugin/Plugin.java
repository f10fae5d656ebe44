// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

    PluginDescriptionFile getDescription();

    Logger getLogger();
}

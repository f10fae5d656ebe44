package org.bukkit.plugin;

import java.util.logging.Logger;

/** Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls. */
public interface Plugin {

    PluginDescriptionFile getDescription();

    Logger getLogger();

    void onEnable();

    void onDisable();
}

// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/** Creates a plugin as a server does and switches it on and off. */
public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /** Reads plugin.yml through the loader, creates its main class, data folder plugins/NAME. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null)
                throw new IllegalArgumentException("No plugin.yml found");
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        plugin.dataFolder = new File(pluginsFolder, description.getName());
        plugin.loader = loader;
        return plugin;
    }

    /** Runs onEnable or onDisable when the plugin is not yet in that state. */
    public static void setEnabled(JavaPlugin plugin, boolean enabled) {
        if (plugin.enabled != enabled) {
            plugin.enabled = enabled;
            // Disabling here keeps the plugin's listeners; Bukkit's disablePlugin unregisters
            // them.
            if (enabled)
                plugin.onEnable();
            else
                plugin.onDisable();
        }
    }
}

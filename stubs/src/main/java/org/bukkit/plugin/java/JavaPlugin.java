// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    Server server;
    PluginDescriptionFile description;
    File dataFolder;
    ClassLoader loader;
    boolean enabled;

    public final Server getServer() {
        return this.server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return this.description;
    }

    public final File getDataFolder() {
        return this.dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return Logger.getLogger(this.description.getName());
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /** Copies a resource of the plugin jar into the data folder. */
    public void saveResource(String name, boolean replace) {
        File out = new File(this.dataFolder, name);
        try (InputStream in = this.loader.getResourceAsStream(name)) {
            if (in == null)
                throw new IllegalArgumentException("The plugin has no resource " + name);
            // When the file already exists and replace is false, this stub skips the copy
            // silently, unlike Bukkit, which logs a warning that the file already exists.
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}

// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private final YamlConfiguration config;
    String header;

    YamlConfigurationOptions(YamlConfiguration config) {
        this.config = config;
    }

    /** A text written as comment lines at the top of the saved file. */
    public YamlConfigurationOptions header(String text) {
        this.header = text;
        return this;
    }

    /** With true, every default added so far is set where the path holds nothing. */
    public YamlConfigurationOptions copyDefaults(boolean copy) {
        // Copies now; Bukkit stores a flag.
        if (copy)
            this.config.copyDefaults();
        return this;
    }
}

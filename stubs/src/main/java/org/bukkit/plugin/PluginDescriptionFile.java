// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The name, version and main class read from a plugin.yml. */
public final class PluginDescriptionFile {

    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        // A missing key gives "null" here; Bukkit rejects such a plugin.yml.
        return String.valueOf(this.map.get("name"));
    }

    public String getVersion() {
        return String.valueOf(this.map.get("version"));
    }

    public String getMain() {
        return String.valueOf(this.map.get("main"));
    }
}

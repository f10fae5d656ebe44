// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file held as nested maps; paths such as Sound.PLAYER_JOIN.Name step into them. */
public class YamlConfiguration implements ConfigurationSection {

    private final Map<String, Object> map;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    private YamlConfiguration(Map<String, Object> map) {
        this.map = map;
    }

    /** A missing, empty or unreadable file gives an empty configuration. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map)
                config.map.putAll((Map<String, Object>) loaded);
        } catch (IOException | RuntimeException e) {
            if (file.length() > 0)
                System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    /**
     * Reads only the loaded and set values; Bukkit's getters also fall back to values given to
     * addDefault.
     */
    private Object get(String path) {
        Object value = this.map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map))
                return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /** Sets the value at the path, making the sections on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = this.map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null)
                    return;
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null)
            section.remove(keys[keys.length - 1]);
        else
            section.put(keys[keys.length - 1], value);
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
    }

    /**
     * The deep flag is ignored and only top-level keys come back, unlike Bukkit, which with true
     * also lists nested paths.
     */
    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(this.map.keySet());
    }

    /** The text of whatever stands at the path, or null when nothing does. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        // Every item becomes text here, maps and nulls included; Bukkit keeps only strings and
        // primitive wrappers.
        if (value instanceof List)
            for (Object item : (List<?>) value)
                list.add(String.valueOf(item));
        return list;
    }

    public void addDefault(String path, Object value) {
        this.defaults.put(path, value);
    }

    void copyDefaults() {
        this.defaults.forEach((path, value) -> {
            if (!isSet(path))
                set(path, value);
        });
    }

    public YamlConfigurationOptions options() {
        return this.options;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            if (this.options.header != null)
                writer.write("# " + this.options.header.replace("\n", "\n# ") + "\n");
            if (!this.map.isEmpty())
                new Yaml(dumper).dump(this.map, writer);
        }
    }
}

/*
 * Wraps one YAML file in the plugin data folder. The constructor makes sure the file exists and
 * loads it into memory. Setters and getters act only on that copy, so changes reach disk only when
 * save is called, and IO errors are printed rather than thrown.
 */
package net.callero.moresounds;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

	private File file;
	private YamlConfiguration yaml;

	/**
	 * A missing file is created empty when newFile is true. When it is false, the jar resource of
	 * the same name is copied out with overwriting, so the file starts with its defaults. In both
	 * cases the YAML is loaded afterwards.
	 */
	public ConfigFile(Main main, String name, boolean newFile) {
		this.file = new File(main.getDataFolder(), name);
		ConsoleCommandSender co = main.getServer().getConsoleSender();
		if (this.file.exists())
			co.sendMessage("§b * The " + name + " file was loaded.");
		else {
			co.sendMessage("§b * Creating a new " + name + " file.");
			if (newFile) {
				try {
					this.file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				main.saveResource(name, true);
			}
		}
		this.yaml = YamlConfiguration.loadConfiguration(this.file);
	}

	public final void set(String path, Object o) {
		this.yaml.set(path, o);
	}

	public final ConfigurationSection getSection(String path) {
		return this.yaml.getConfigurationSection(path);
	}

	private List<String> getStringList(String path) {
		return this.yaml.getStringList(path);
	}

	public final int getInt(String path) {
		return this.yaml.getInt(path);
	}

	public final double getDouble(String path) {
		return this.yaml.getDouble(path);
	}

	public final String getString(String path) {
		return this.yaml.getString(path);
	}

	public final boolean getBoolean(String path) {
		return this.yaml.getBoolean(path);
	}


	public final void save() {
		try {
			this.yaml.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

	public ConfigFile() {}
	
	/**
	 * Returns the fourth dot-separated segment of the server class's package name, which
	 * PlayerListener tests for a v1_8_R prefix.
	 */
	public static String getNmsVersion() {
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		return pkg.replace(".", ",").split(",")[3];
	}
	
}

// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        // Scheduling the same runnable twice is not refused here, unlike Bukkit.
        return Bukkit.getScheduler().runTaskLater(plugin, this, delay);
    }
}

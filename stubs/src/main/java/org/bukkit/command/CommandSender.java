// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String permission);
}

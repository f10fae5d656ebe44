// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}

// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for a Minecraft 1.16 server, not the real one: a console host that loads one plugin jar
 * and turns each line of standard input into what players do (see README for the lines).
 */
public final class CraftServer implements Server, PluginManager, BukkitScheduler {

    private final Map<String, Command> commands = new HashMap<>();
    /** Read by plugins through reflection to register their commands. */
    private final CommandMap commandMap = (prefix, command) -> {
        this.commands.put(prefix + ":" + command.getName(), command);
        // Overwrites any command under the plain name and always returns true; Bukkit's command
        // map keeps the earlier holder of the plain name and returns false.
        this.commands.put(command.getName(), command);
        return true;
    };
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private JavaPlugin plugin;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar server.jar PLUGIN.jar");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, CraftServer.class.getClassLoader());
        CraftServer server = start(new File("."), loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop"))
            server.line(line);
        server.line("stop");
        System.exit(0);
    }

    /** Loads the plugin that the loader holds, with its data folder under folder/plugins, and enables it. */
    public static CraftServer start(File folder, ClassLoader loader) throws Exception {
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        server.plugin = JavaPluginLoader.load(server, loader, new File(folder, "plugins"));
        server.enablePlugin(server.plugin);
        return server;
    }

    /** Carries out one console line; a line it cannot read or carry out is reported and skipped. */
    public void line(String line) {
        String[] a = line.trim().split(" +");
        try {
            if (a[0].isEmpty())
                return;
            if (a.length > 1 && a[1].startsWith("/")) {
                CraftPlayer p = player(a[0]);
                // The event's outcome is never read, so the command runs even if a handler cancels
                // it, unlike Bukkit, which skips cancelled commands.
                HandlerList.call(new PlayerCommandPreprocessEvent(p));
                dispatch(p, Arrays.copyOfRange(a, 1, a.length));
                return;
            }
            switch (a[0]) {
                case "join":
                    if (this.players.containsKey(a[1]))
                        throw new IllegalArgumentException(a[1] + " is online already");
                    CraftPlayer joined = new CraftPlayer(a[1]);
                    this.players.put(a[1], joined);
                    HandlerList.call(new PlayerJoinEvent(joined));
                    break;
                case "kick":
                    HandlerList.call(new PlayerKickEvent(player(a[1])));
                    // falls through: a kicked player then quits
                case "quit":
                    HandlerList.call(new PlayerQuitEvent(player(a[1])));
                    this.players.remove(a[1]);
                    break;
                case "op":
                    player(a[1]).op = true;
                    break;
                case "grant":
                    player(a[1]).permissions.add(a[2]);
                    break;
                case "hold":
                    player(a[1]).hand = new ItemStack(Material.valueOf(a[2]));
                    break;
                case "chat":
                    HandlerList.call(new AsyncPlayerChatEvent(player(a[1])));
                    break;
                case "console":
                    dispatch(this.console, Arrays.copyOfRange(a, 1, a.length));
                    break;
                case "world":
                    HandlerList.call(new PlayerChangedWorldEvent(player(a[1])));
                    break;
                case "teleport":
                    HandlerList.call(new PlayerTeleportEvent(player(a[1]), PlayerTeleportEvent.TeleportCause.valueOf(a[2])));
                    break;
                case "hit":
                    HandlerList.call(new EntityDamageByEntityEvent(player(a[1])));
                    break;
                case "arrow":
                    ProjectileSource shooter = a[1].equals("-") ? new ProjectileSource() { } : player(a[1]);
                    HandlerList.call(new EntityDamageByEntityEvent(new Arrow() {
                        @Override
                        public EntityType getType() {
                            return EntityType.ARROW;
                        }

                        @Override
                        public Location getLocation() {
                            return new Location();
                        }

                        @Override
                        public ProjectileSource getShooter() {
                            return shooter;
                        }
                    }));
                    break;
                case "die":
                    HandlerList.call(new PlayerDeathEvent(player(a[1])));
                    break;
                case "respawn":
                    HandlerList.call(new PlayerRespawnEvent(player(a[1])));
                    break;
                case "slot":
                    HandlerList.call(new PlayerItemHeldEvent(player(a[1])));
                    break;
                case "swap":
                    HandlerList.call(new PlayerSwapHandItemsEvent(player(a[1])));
                    break;
                case "craft":
                    HandlerList.call(new CraftItemEvent(player(a[1])));
                    break;
                case "click":
                    HandlerList.call(new InventoryClickEvent(player(a[1])));
                    break;
                case "break":
                    HandlerList.call(new BlockBreakEvent(block(a), player(a[1])));
                    break;
                case "place":
                    Material.valueOf(a[2]);
                    HandlerList.call(new BlockPlaceEvent(player(a[1])));
                    break;
                case "interact":
                    HandlerList.call(new PlayerInteractEvent(player(a[1]), block(a)));
                    break;
                case "wait":
                    passTicks(Long.parseLong(a[1]));
                    break;
                case "stop":
                    disablePlugin(this.plugin);
                    break;
                default:
                    throw new IllegalArgumentException("unknown action " + a[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("Could not carry out '" + line + "': " + e);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = this.players.get(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** The block named by a[2]; with an age a[3] and maximum age a[4] its data is Ageable. */
    private static Block block(String[] a) {
        Material type = Material.valueOf(a[2]);
        BlockData data = a.length < 5 ? new BlockData() { } : new Ageable() {
            @Override
            public int getAge() {
                return Integer.parseInt(a[3]);
            }

            @Override
            public int getMaximumAge() {
                return Integer.parseInt(a[4]);
            }
        };
        return new Block() {
            @Override
            public Material getType() {
                return type;
            }

            @Override
            public BlockData getBlockData() {
                return data;
            }
        };
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        Command command = this.commands.get(label.toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command: " + label);
        else
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private void passTicks(long count) {
        for (long i = 0; i < count; i++) {
            this.tick++;
            List<Task> due = new ArrayList<>();
            synchronized (this.tasks) {
                this.tasks.removeIf(task -> task.due <= this.tick && due.add(task));
            }
            due.forEach(task -> task.runnable.run());
        }
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        return runTaskLater(owner, task, 1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        // There is no check that the owner is enabled, unlike Bukkit's scheduler, which throws for
        // a disabled plugin; tasks run only when a wait line passes ticks.
        Task scheduled = new Task(owner, task, this.tick + Math.max(1, delay));
        synchronized (this.tasks) {
            this.tasks.add(scheduled);
        }
        return scheduled;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Registers even for a plugin that is not enabled, unlike Bukkit's plugin manager, which
        // throws then.
        HandlerList.register(listener, owner);
    }

    @Override
    public void enablePlugin(Plugin owner) {
        try {
            JavaPluginLoader.setEnabled((JavaPlugin) owner, true);
        } catch (RuntimeException e) {
            System.out.println("Error while enabling " + owner.getDescription().getName() + ":");
            e.printStackTrace(System.out);
        }
    }

    /** Runs onDisable, then drops the plugin's handlers and pending tasks. */
    @Override
    public void disablePlugin(Plugin owner) {
        JavaPluginLoader.setEnabled((JavaPlugin) owner, false);
        HandlerList.unregisterAll(owner);
        synchronized (this.tasks) {
            this.tasks.removeIf(task -> task.owner == owner);
        }
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now, unlike CraftBukkit, which returns a live, unmodifiable view of the
        // online players.
        return new ArrayList<>(this.players.values());
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public String getName() {
        // A fixed name, not the server implementation's own.
        return "Stand-in";
    }

    @Override
    public String getVersion() {
        // A fixed text, unlike CraftBukkit, which reports its build along with the Minecraft
        // version.
        return "1.16.5";
    }

    @Override
    public boolean getOnlineMode() {
        // Always false, unlike CraftBukkit, which reads online mode from the server settings.
        return false;
    }

    private static final class Task implements BukkitTask {

        private final Plugin owner;
        private final Runnable runnable;
        private final long due;

        Task(Plugin owner, Runnable runnable, long due) {
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }
    }
}

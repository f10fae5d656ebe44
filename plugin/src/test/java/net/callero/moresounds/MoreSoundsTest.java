/*
 * Runs the MoreSounds plugin end to end: each test opens a Host over its own temporary folder,
 * sends console lines that make players join, chat, fight or type commands, and compares
 * everything printed meanwhile with the exact "hears" and "reads" lines expected. Host loads the
 * server and plugin classes through a fresh class loader and drives them only by reflection, so
 * every test starts with new static state and no files. The helpers file, yaml and edit read and
 * change the plugin's files between lines, and a reload then picks up the changes. Because capture
 * swaps the global System.out, these tests must not run in parallel.
 */
package net.callero.moresounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.bstats.MetricsBase;
import org.bstats.bukkit.Metrics;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs the plugin on the stand-in server and reads what the players hear and read. */
class MoreSoundsTest {

    /** What the command and chat sounds print. */
    private static final String PICKUP = "hears ENTITY_ITEM_PICKUP volume 1.0 pitch 1.0\n";
    /**
     * The messages.yml prefix after its & codes have become § codes, plus the space that separates
     * it from the message.
     */
    private static final String PREFIX = "§8[§d§lMoreSounds§8] ";

    /**
     * A new folder for each test, so the plugin always starts without files and writes its
     * defaults.
     */
    @TempDir
    Path dir;

    @Test
    void enableWritesItsFilesAndRegistersSounds() throws Exception {
        try (Host host = new Host(dir)) {
            Map<?, ?> sounds = (Map<?, ?>) yaml("config.yml").get("Sound");
            // List.copyOf keeps the map's key order, so the order Name, Pitch, Volume, Enabled in
            // the saved file is part of the check, not only the key set.
            for (SoundType type : SoundType.values())
                assertEquals(List.of("Name", "Pitch", "Volume", "Enabled"), List.copyOf(((Map<?, ?>) sounds.get(type.name())).keySet()));
            assertEquals(Map.of("Name", "ENTITY_ENDERMAN_TELEPORT", "Pitch", 0.5, "Volume", 1.0, "Enabled", true),
                    sounds.get("PLAYER_CHANGED_WORLD"));
            assertEquals("&8[&d&lMoreSounds&8]", ((Map<?, ?>) yaml("messages.yml").get("Messages")).get("PREFIX"));
            assertTrue(Files.exists(file("database.yml")));
            assertTrue(Files.readString(file("sounds.yml")).contains("ENTITY_CAT_AMBIENT"));
            // The console sender gets a refusal and no sound.
            assertEquals("§cYou can't use this command from the console!\n", host.run("console sounds"));
        }
    }

    @Test
    void reloadUsesEditedFilesAndDropsUnknownKeys() throws Exception {
        try (Host host = new Host(dir)) {
            // Ann has op but no permission, which is enough for the reload below.
            host.run("join Ann", "op Ann");
            // edit first asserts that the text is present, so a changed default layout fails here
            // instead of leaving the file untouched.
            edit("config.yml", "  PLAYER_CHAT:\n    Name: ENTITY_ITEM_PICKUP\n    Pitch: 1.0",
                    "  PLAYER_CHAT:\n    Name: ENTITY_CAT_AMBIENT\n    Pitch: 1.25");
            // A misspelled name keeps the sound it had and the reload goes on
            edit("config.yml", "  PLAYER_COMMAND:\n    Name: ENTITY_ITEM_PICKUP", "  PLAYER_COMMAND:\n    Name: ITEM_PICKUP");
            // Turns off the sound that an arrow from Ann plays (ENTITY_EXPERIENCE_ORB_PICKUP at
            // 0.8, as eachPlayerActionPlaysItsSound shows) and adds a key that is not a default.
            edit("config.yml", "ENTITY_EXPERIENCE_ORB_PICKUP\n    Pitch: 0.8\n    Volume: 1.0\n    Enabled: true",
                    "ENTITY_EXPERIENCE_ORB_PICKUP\n    Pitch: 0.8\n    Volume: 1.0\n    Enabled: false\n  OLD_SOUND:\n    Enabled: true");
            edit("messages.yml", "'&cYou have disabled your sounds.'", "'&eSounds off'\n  OLD_MESSAGE: gone");
            // Only the end is fixed, so any lines printed earlier in the reload are not part of
            // the check.
            assertTrue(host.run("Ann /sounds reload").endsWith("Ann reads " + PREFIX + "§aThe plugin has been successfully reloaded!\n"));
            // Trace: the chat plays the edited cat sound at 1.25, the arrow plays nothing because
            // its sound is disabled, and the toggle command still plays ENTITY_ITEM_PICKUP because
            // the misspelled name was not taken, then shows the edited message.
            assertEquals("Ann hears ENTITY_CAT_AMBIENT volume 1.0 pitch 1.25\nAnn " + PICKUP + "Ann reads " + PREFIX + "§eSounds off\n",
                    host.run("chat Ann hi", "arrow Ann", "Ann /sounds toggle"));
            // Saving after the reload writes only known keys, so both added keys are gone from the
            // files.
            assertFalse(Files.readString(file("config.yml")).contains("OLD_SOUND"));
            assertFalse(Files.readString(file("messages.yml")).contains("OLD_MESSAGE"));
        }
    }

    @Test
    void soundsCommandListsTogglesAndRefuses() throws Exception {
        try (Host host = new Host(dir)) {
            // Bob gets the permission without op, unlike Ann in the reload test.
            host.run("join Ann", "join Bob", "grant Bob moresounds.admin");
            String list = PREFIX + "§8- §bAvailable commands\n";
            String unknown = "Ann " + PICKUP + "Ann reads " + PREFIX + "§cUnknown command! Use §8/§asounds §cfor more help.\n";
            // Each /sounds plays the command sound before the reply; only Bob's list has the
            // reload line, and Ann's reload gets the same unknown-command reply as foo.
            assertEquals("Ann " + PICKUP + "Ann reads " + list + "Ann reads §8- /§csounds toggle\n"
                    + "Bob " + PICKUP + "Bob reads " + list + "Bob reads §8- /§csounds toggle\nBob reads §8- /§csounds reload\n"
                    + unknown + unknown, host.run("Ann /sounds", "Bob /sounds", "Ann /sounds reload", "Ann /sounds foo"));
            // Trace: Ann's first toggle plays the command sound and then turns her off; her quit
            // and rejoin reach only Bob, so the off state outlives the rejoin; her world change is
            // silent; her second toggle shows no command sound because she was still off when it
            // played; the last world change plays again.
            assertEquals("Ann " + PICKUP + "Ann reads " + PREFIX + "§cYou have disabled your sounds.\n"
                    + "Bob hears BLOCK_NOTE_BLOCK_BASEDRUM volume 1.0 pitch 1.0\nBob hears BLOCK_NOTE_BLOCK_PLING volume 1.0 pitch 1.0\n"
                    + "Ann reads " + PREFIX + "§aYou have enabled your sounds.\nAnn hears ENTITY_ENDERMAN_TELEPORT volume 1.0 pitch 0.5\n",
                    host.run("Ann /sounds toggle", "quit Ann", "join Ann", "world Ann", "Ann /sounds toggle", "world Ann"));
            // One flag is stored for each player who joined, and Ann is back on, so both flags are
            // true.
            assertEquals(2, yaml("database.yml").values().stream().filter(Boolean.TRUE::equals).count());
            String reload = host.run("Bob /sounds reload", "chat Bob hi");
            // After the reload Bob's chat still reaches both players in join order, so the reload
            // keeps each player's on/off state.
            assertTrue(reload.endsWith("Bob reads " + PREFIX + "§aThe plugin has been successfully reloaded!\n"
                    + "Bob " + PICKUP + "Ann " + PICKUP), reload);
        }
    }

    @Test
    void joinQuitKickAndChatReachEveryEnabledPlayer() throws Exception {
        try (Host host = new Host(dir)) {
            // Default join and quit sounds, heard by every player whose sounds are on.
            String join = " hears BLOCK_NOTE_BLOCK_PLING volume 1.0 pitch 1.0\n";
            String quit = " hears BLOCK_NOTE_BLOCK_BASEDRUM volume 1.0 pitch 1.0\n";
            assertEquals("Ann" + join, host.run("join Ann"));
            // A first join stores the player as on.
            assertEquals(List.of(true), List.copyOf(yaml("database.yml").values()));
            host.run("join Bob", "join Cid", "Cid /sounds toggle");
            // Trace: Cid is off, so Dan's join and Cid's chat reach only Ann, Bob and Dan; the
            // kick line fires a kick event heard by all three, Bob included, and then a quit event
            // heard only by Ann and Dan.
            assertEquals("Ann" + join + "Bob" + join + "Dan" + join + "Ann " + PICKUP + "Bob " + PICKUP + "Dan " + PICKUP
                    + "Ann" + quit + "Bob" + quit + "Dan" + quit + "Ann" + quit + "Bob" + quit + "Dan" + quit + "Ann" + quit + "Dan" + quit,
                    host.run("join Dan", "chat Cid hi", "quit Cid", "kick Bob"));
        }
    }

    @Test
    void eachPlayerActionPlaysItsSound() throws Exception {
        try (Host host = new Host(dir)) {
            // Bob is off from here on, and both hold a sword for the first hit lines.
            host.run("join Ann", "join Bob", "Bob /sounds toggle", "hold Ann IRON_SWORD", "hold Bob IRON_SWORD");
            // Only Ann's lines can add sounds; Bob still reads the unknown-command reply because
            // it is a message, not a sound. The two wait lines pass ten ticks, so tasks the plugin
            // scheduled run inside this capture. The bush lines give the block an age of 3 and 2
            // out of a maximum of 3.
            assertEquals("""
                    Ann hears ENTITY_ENDERMAN_TELEPORT volume 1.0 pitch 0.5
                    Ann hears ENTITY_ITEM_PICKUP volume 1.0 pitch 1.0
                    Ann reads Unknown command: spawn
                    Bob reads Unknown command: spawn
                    Ann hears ENTITY_ZOMBIE_ATTACK_IRON_DOOR volume 1.0 pitch 1.5
                    Ann hears ENTITY_IRON_GOLEM_DEATH volume 1.0 pitch 1.0
                    Ann hears ENTITY_EXPERIENCE_ORB_PICKUP volume 1.0 pitch 0.8
                    Ann hears ENTITY_VILLAGER_YES volume 1.0 pitch 1.0
                    Ann hears ENTITY_VILLAGER_YES volume 1.0 pitch 1.0
                    Ann hears ENTITY_WITHER_SPAWN volume 1.0 pitch 1.0
                    Ann hears ENTITY_BAT_TAKEOFF volume 1.0 pitch 0.5
                    Ann hears BLOCK_NOTE_BLOCK_HAT volume 1.8 pitch 0.8
                    Ann hears BLOCK_NOTE_BLOCK_HARP volume 1.0 pitch 2.0
                    Ann hears ENTITY_CAT_AMBIENT volume 1.0 pitch 1.0
                    Ann hears ENTITY_CAT_AMBIENT volume 1.0 pitch 1.0
                    Ann hears ENTITY_ENDER_DRAGON_FLAP volume 1.0 pitch 1.0
                    Ann hears ENTITY_WOLF_AMBIENT volume 1.0 pitch 0.5
                    Ann hears ENTITY_VILLAGER_DEATH volume 2.0 pitch 2.0
                    Ann hears ENTITY_IRON_GOLEM_HURT volume 1.0 pitch 2.0
                    Ann hears ENTITY_PLAYER_LEVELUP volume 2.0 pitch 0.8
                    Ann hears ENTITY_CAT_AMBIENT volume 1.0 pitch 1.0
                    """, host.run("world Ann", "world Bob", "Ann /spawn", "Bob /spawn", "hit Ann", "hit Bob", "hold Ann STICK", "hit Ann",
                    "arrow Ann", "arrow Bob", "arrow -", "teleport Ann COMMAND", "teleport Ann SPECTATE", "teleport Ann ENDER_PEARL",
                    "teleport Ann PLUGIN", "die Ann", "die Bob", "respawn Ann", "respawn Bob", "wait 9", "wait 1", "slot Ann", "slot Bob",
                    "swap Ann", "swap Bob", "hold Ann DIAMOND_PICKAXE", "break Ann WHEAT", "break Ann CARROTS", "break Bob CARROTS",
                    "break Ann STONE", "hold Ann IRON_AXE", "break Ann OAK_LOG", "break Ann STONE", "place Ann STONE", "place Bob STONE",
                    "craft Ann", "craft Bob", "click Ann", "interact Ann SWEET_BERRY_BUSH 3 3", "interact Ann SWEET_BERRY_BUSH 2 3"));
        }
    }

    @Test
    void disabledPluginPlaysNothing() throws Exception {
        try (Host host = new Host(dir)) {
            // stop disables the plugin and drops its handlers, so none of the following lines play
            // or print anything.
            host.run("join Ann", "stop");
            assertEquals("", host.run("join Bob", "chat Ann hi", "world Ann", "break Ann WHEAT", "quit Bob"));
        }
    }

    private Path file(String name) {
        // The plugin's data folder under the server's plugins folder.
        return dir.resolve("plugins/MoreSounds/" + name);
    }

    private Map<String, Object> yaml(String name) throws Exception {
        return new Yaml().load(Files.readString(file(name)));
    }

    private void edit(String name, String from, String to) throws Exception {
        String text = Files.readString(file(name));
        // The file's text is the failure message, so a mismatch shows what the plugin actually
        // wrote.
        assertTrue(text.contains(from), text);
        Files.writeString(file(name), text.replace(from, to));
    }

    /** The plugin on a fresh stand-in server in a folder, loaded in a class loader of its own as the host loads a jar. */
    private static final class Host implements AutoCloseable {

        private final URLClassLoader loader;
        /**
         * Held as Object because its class comes from the new loader and differs from the test's
         * own CraftServer class, so every call goes through reflection.
         */
        private final Object server;

        Host(Path dir) throws Exception {
            // The server owner's switch that keeps bStats from sending anything
            Files.createDirectories(dir.resolve("plugins/bStats"));
            Files.writeString(dir.resolve("plugins/bStats/config.yml"), "enabled: false\n");
            // The code locations of the server, plugin, SnakeYAML and bStats classes, with the
            // platform loader as parent, so none of the test's already loaded copies are shared
            // and statics such as Bukkit's server start empty in each Host.
            this.loader = new URLClassLoader(Stream.of(CraftServer.class, Main.class, Yaml.class, Metrics.class, MetricsBase.class)
                    .map(type -> type.getProtectionDomain().getCodeSource().getLocation()).toArray(URL[]::new),
                    ClassLoader.getPlatformClassLoader());
            // A one-element array, because the lambda cannot assign a local; start runs inside
            // capture, so the plugin's enable output is dropped.
            Object[] started = new Object[1];
            capture(() -> started[0] = this.loader.loadClass(CraftServer.class.getName())
                    .getMethod("start", File.class, ClassLoader.class).invoke(null, dir.toFile(), this.loader));
            this.server = started[0];
        }

        /** What the console lines print. */
        String run(String... lines) throws Exception {
            return capture(() -> {
                for (String line : lines)
                    this.server.getClass().getMethod("line", String.class).invoke(this.server, line);
                return null;
            });
        }

        private static String capture(Callable<?> action) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream console = System.out;
            // Encoding and decoding both use UTF-8, so the § colour codes compare intact.
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            try {
                action.call();
            } finally {
                // Restored in finally, so a throwing action does not leave System.out pointing at
                // the buffer.
                System.setOut(console);
            }
            return out.toString(StandardCharsets.UTF_8);
        }

        @Override
        public void close() throws Exception {
            // stop runs onDisable while the loader is still open, so the plugin can still load the
            // classes it needs.
            run("stop");
            this.loader.close();
        }
    }
}

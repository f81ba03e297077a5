// Stand-in for a Minecraft server, not the real one (see README): it loads plugins/*.jar,
// takes console lines and prints what each receiver gets, and does no more of the host's part.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public static final List<Player> players = new ArrayList<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    public static final List<JavaPlugin> plugins = new ArrayList<>();
    public static Consumer<String> out = System.out::println;

    /** One line of what a receiver gets, colour codes left out. */
    public static void print(String receiver, String what) {
        out.accept("[" + receiver + "] " + what.replaceAll("§.", ""));
    }

    /** Reads the plugin.yml that the loader holds, creates its main class, answers its commands and enables it. */
    public static void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            // Each command starts with no executor until the plug-in sets one; in Bukkit a
            // PluginCommand is bound to its owning plug-in, which handles it when no executor is
            // set.
            commands.put((String) name, new PluginCommand());
        }
        print("server", "enabling " + description.get("name"));
        plugin.onEnable();
    }

    public static void disable() {
        for (JavaPlugin plugin : plugins) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
        plugins.clear();
        commands.clear();
    }

    /** One console line; see README. */
    public static void handle(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = Bukkit.getPlayer(words[0]);
        String action = words.length > 1 ? words[1] : "";
        if (words[0].equals("join") && words.length > 1) {
            players.add(new Player(words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("tick")) {
            // Ticks pass only when a "tick" line is typed, unlike a real server, which ticks on
            // its own at 20 a second; "tick" alone runs one tick.
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                Bukkit.getScheduler().tick();
            }
        } else if (words[0].startsWith("/")) {
            dispatch(Bukkit.getConsoleSender(), words);
        } else if (player != null && action.startsWith("/")) {
            dispatch(player, Arrays.copyOfRange(words, 1, words.length));
        } else if (player != null && action.equals("move")) {
            PlayerMoveEvent event = new PlayerMoveEvent(player);
            Bukkit.getPluginManager().callEvent(event);
            print(player.getName(), event.isCancelled() ? "move cancelled" : "moved");
        } else if (player != null && action.equals("use")) {
            List<ItemStack> items = player.getInventory().getContents();
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, items.isEmpty() ? null : items.get(0)));
        } else {
            print("server", "not understood: " + line);
        }
    }

    private static void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            if (!line.isBlank()) {
                try {
                    handle(line);
                } catch (RuntimeException e) {
                    print("server", "error: " + e);
                }
            }
        }
        disable();
    }
}

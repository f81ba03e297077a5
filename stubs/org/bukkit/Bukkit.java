// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

/** The static face of the stand-in server, whose state lives in standin.Server. */
public final class Bukkit {

    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();
    private static final CommandSender console = message -> Server.print("console", message);

    private Bukkit() {
    }

    public static Collection<Player> getOnlinePlayers() {
        return Server.players;
    }

    /** An online player of that name, in any case, or null. */
    public static Player getPlayer(String name) {
        for (Player player : Server.players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static GameMode getDefaultGameMode() {
        // Always SURVIVAL in this stub, where Bukkit returns the server's configured default.
        return GameMode.SURVIVAL;
    }
}

// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class JavaPlugin implements Plugin {

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /** A command listed in plugin.yml, else null. */
    public PluginCommand getCommand(String name) {
        // Any loaded plug-in's command here; Bukkit returns only this plug-in's.
        return Server.commands.get(name);
    }

    /** The loaded plug-in whose class loader holds the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        for (JavaPlugin plugin : Server.plugins) {
            if (plugin.getClass().getClassLoader() == type.getClassLoader()) {
                return plugin;
            }
        }
        throw new IllegalArgumentException(type + " is not from a loaded plug-in");
    }
}

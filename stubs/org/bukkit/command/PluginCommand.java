// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.command;

/** A command listed in a plug-in's plugin.yml, handed to its executor when typed. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}

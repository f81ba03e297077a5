// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the stand-in server's ticks, 20 a second. */
public class BukkitScheduler {

    private record Task(Plugin plugin, Runnable runnable, long due, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    /** A period of 0 runs the task once. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        // A null plugin is accepted here; Bukkit rejects it.
        tasks.add(new Task(plugin, runnable, currentTick + Math.max(1, delay), period));
        return ++lastId;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: runs the tasks that fall due, tasks scheduled meanwhile from the next tick on. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick || !tasks.remove(task)) {
                continue;
            }
            task.runnable.run();
            if (task.period > 0) {
                tasks.add(new Task(task.plugin, task.runnable, currentTick + task.period, task.period));
            }
        }
    }
}

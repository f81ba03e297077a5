// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Each @EventHandler method of the listener gets the events of the type it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler stops the call here; Bukkit logs it and goes on.
                    throw new IllegalStateException("could not pass " + event + " to " + handler.method, e);
                }
            }
        }
    }

    /** Calls onDisable, then drops the plug-in's listeners and tasks. */
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}

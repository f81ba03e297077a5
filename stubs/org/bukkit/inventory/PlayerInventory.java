// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import standin.Server;

public class PlayerInventory {

    private final String holder;
    private final List<ItemStack> contents = new ArrayList<>();

    public PlayerInventory(String holder) {
        this.holder = holder;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            // Never full here; Bukkit returns what did not fit.
            contents.add(item);
            Server.print(holder, "got " + item);
        }
    }

    /** Removes every stack equal to the given one. */
    public void remove(ItemStack item) {
        if (contents.removeIf(item::equals)) {
            Server.print(holder, "lost " + item);
        }
    }

    /** The first is the one in hand. */
    public List<ItemStack> getContents() {
        return contents;
    }
}

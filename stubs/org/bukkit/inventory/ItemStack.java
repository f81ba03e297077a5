// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** One item (the stand-in has no amounts), equal to another of the same type, name and lore. */
public class ItemStack {

    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public ItemMeta getItemMeta() {
        return new ItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new ItemMeta(meta);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && type == other.type && meta.equals(other.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, meta);
    }

    @Override
    public String toString() {
        return type + " " + meta;
    }
}

// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The name and lore of an item; ItemStack hands out and keeps copies. */
public class ItemMeta {

    private String displayName;
    private List<String> lore;

    public ItemMeta() {
    }

    public ItemMeta(ItemMeta other) {
        displayName = other.displayName;
        lore = other.lore;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Null when the item has no lore. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return Objects.toString(displayName, "without name");
    }
}

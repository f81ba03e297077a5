// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.entity;

public class LargeFireball {

    private boolean incendiary = true;
    private float yield = 1;

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    @Override
    public String toString() {
        return "fireball, incendiary " + incendiary + ", yield " + yield;
    }
}

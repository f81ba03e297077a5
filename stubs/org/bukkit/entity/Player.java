// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

import standin.Server;

/** An online player of the stand-in server, which prints what the player gets. */
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory;
    private final Set<Player> hidden = new HashSet<>();
    private final Location location = new Location();
    private GameMode gameMode = GameMode.SURVIVAL;
    private static final double MAX_HEALTH = 20;
    private double health = MAX_HEALTH;
    private double lastDamage;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
        inventory = new PlayerInventory(name);
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String node) {
        // Only nodes given at join count here; Bukkit also grants operators and default
        // permissions.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        Server.print(name, message);
    }

    public void sendTitle(String title, String subtitle) {
        Server.print(name, "title " + title + " / " + subtitle);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        Server.print(name, "game mode " + gameMode);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Only a change is printed. */
    public void showPlayer(Player player) {
        if (hidden.remove(player)) {
            Server.print(name, "can see " + player.getName() + " again");
        }
    }

    /** A player always sees themselves. */
    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player)) {
            Server.print(name, "can no longer see " + player.getName());
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.print(name, "sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    public Location getLocation() {
        return location;
    }

    /** As in the game, a hit within half a second of the last one deals only what exceeds that one. */
    public void damage(double amount) {
        if (lastDamage == 0) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(null, () -> lastDamage = 0, 10);
        }
        health = Math.max(0, health - Math.max(0, amount - lastDamage));
        lastDamage = Math.max(lastDamage, amount);
        Server.print(name, "hurt, health " + health);
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        return MAX_HEALTH;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("health " + health + " is outside 0 to " + getMaxHealth());
        }
        this.health = health;
        Server.print(name, "health " + health);
    }

    /** The fireball is seen flying on the next tick. */
    public <T> T launchProjectile(Class<T> type) {
        // Always a LargeFireball, cast to the asked type; Bukkit spawns the requested type.
        LargeFireball fireball = new LargeFireball();
        Bukkit.getScheduler().scheduleSyncDelayedTask(null, () -> Server.print(name, "launched a " + fireball), 1);
        return type.cast(fireball);
    }
}

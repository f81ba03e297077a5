/*
 * Plugin entry point: it loads the configured message texts and generates a random per-run key
 * that marks the troll stick. It then registers the /troll executor and the move and interact
 * listeners, and starts the vanish task. Its public static fields are the shared state that the
 * Troll classes read and write.
 */
package main;

import commands.Troll;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import util.ConfigManager;

public class Main extends JavaPlugin {

    public static String securityKey;

    public static ConfigManager configManager;

    /**
     * Player membership is kept in lists, and contains and remove compare Player objects.
     */
    public static ArrayList<Player> tnt = new ArrayList<>();
    public static ArrayList<Player> vanish = new ArrayList<>();
    public static ArrayList<Player> freeze = new ArrayList<>();

    public static String pr;
    public static String np;
    public static String syntax;

    @Override
    public void onEnable() {

        configManager = new ConfigManager();

        // "&" colour codes become "§". The prefix is built first because the other two texts
        // substitute it for "%prefix%".
        pr = configManager.getYamlConfiguration().getString("Prefix").replace("&", "§");
        np = configManager.getYamlConfiguration().getString("NoPerm").replace("&", "§").replace("%prefix%", pr);
        syntax = configManager.getYamlConfiguration().getString("Syntax").replace("&", "§").replace("%prefix%", pr);
        
        // The 62 letters and digits each appear twice, so nextInt(124) picks each one with equal
        // odds of 2 in 124.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // With 100 characters drawn from 62 symbols, lore written by hand is practically never
        // equal to the key.
        final int randomLen = 100;
        char[] text = new char[randomLen];
        for (int i = 0; i < randomLen; i++)
        {
            text[i] = chars.charAt(new SecureRandom().nextInt(chars.length()));
        }
        // Set before the listeners are registered, because InteractListener compares lore with
        // this key.
        securityKey = new String(text);

        getCommand("troll").setExecutor(new Troll());

        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new Troll.MoveListener(), this);
        pluginManager.registerEvents(new Troll.InteractListener(), this);

        Bukkit.getConsoleSender().sendMessage("§8-------------------------------------------------------");
        Bukkit.getConsoleSender().sendMessage("     §aDas Trollplugin wurde erfolgreich gestartet!");
        Bukkit.getConsoleSender().sendMessage("§8-------------------------------------------------------");

        // Started last, it is one repeating task that runs for the plugin's lifetime.
        new Troll.UpdateHide(this);

    }

    @Override
    public void onDisable() {

        Bukkit.getConsoleSender().sendMessage("§8-------------------------------------------------------");
        Bukkit.getConsoleSender().sendMessage("     §aDas Trollplugin wurde erfolgreich gestoppt!");
        Bukkit.getConsoleSender().sendMessage("§8-------------------------------------------------------");

    }

}

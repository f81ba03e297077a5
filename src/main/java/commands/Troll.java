/*
 * Implements a permission-gated /troll command whose subcommands either toggle per-player state
 * kept in Main's static lists (vanish, freeze, tnt) or start effects directly (a game-mode swap, a
 * staged fake "hacked" title sequence). The nested classes act on that shared state: MoveListener
 * cancels movement for frozen players, UpdateHide reapplies visibility every second from the
 * vanish list, and InteractListener fires a fireball when the held item's first lore line is
 * Main.securityKey. The command only writes the lists, and the listeners and the repeating task
 * read them, so a change takes effect on the next event or run. Main registers the executor and
 * both listeners and starts UpdateHide once.
 */
package commands;

import java.util.ArrayList;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Routes a command first by argument count, then by the first argument. Each successful branch
 * returns true, while the syntax, permission and non-player paths fall through to return false.
 */
public class Troll implements CommandExecutor {

    //TnT-Stick ; Vanish ; Freeze ; GM ; Hackmessage

    @Override
    public boolean onCommand(CommandSender cs, Command c, String label, String[] args) {
        // Null for console or command-block senders; it is only used inside the instanceof check
        // below, so the null is never dereferenced.
        Player player = cs instanceof Player ? (Player) cs : null;

        if(cs instanceof Player){

            // The permission node is read from the "Permission" config key on every call, so it
            // follows the loaded configuration rather than a fixed name.
            if(player.hasPermission(Main.configManager.getYamlConfiguration().getString("Permission"))){

                if(args.length == 0){

                    player.sendMessage("§8»---------------------------------------------------«");
                    player.sendMessage(Main.pr + "§e</troll> §7Zeigt alle troll-commands.");
                    player.sendMessage(Main.pr + "§e</troll freeze [Player]> §7Freezed einen Spieler.");
                    player.sendMessage(Main.pr + "§e</troll hackmessage> §7Es erscheint bei jedem Spieler eine Hackmessage.");
                    player.sendMessage(Main.pr + "§e</troll vanish> §7Du wirst unsichtbar.");
                    player.sendMessage(Main.pr + "§e</troll stick> §7Du kannst Feuerbälle schießen.");
                    player.sendMessage(Main.pr + "§e</troll gm> §7Versetzt dich in den Gamemode.");
                    player.sendMessage("§8»---------------------------------------------------«");
                    return true;

                }else if(args.length == 1){

                    // hackmessage, vanish and gm each return early, and only the stick check has
                    // an else. Any other single word, for example "/troll foo", passes these three
                    // checks and reaches the syntax message below.
                    if(args[0].equalsIgnoreCase("hackmessage")){
                        player.sendMessage(Main.pr + "Du hast die §eHackmessage §7abgeschickt.");
                        // The constructor only schedules the title chain and returns. The
                        // scheduler holds the tasks, so nothing needs to keep this instance.
                        new UpdateTitle(Main.getProvidingPlugin(Main.class));
                        return true;
                    }
                    
                    if(args[0].equalsIgnoreCase("vanish")){

                        // Toggles membership only; UpdateHide applies it on its next run, so the
                        // player stays visible or hidden for up to 20 ticks.
                        if(Main.vanish.contains(player)){

                            Main.vanish.remove(player);
                            player.sendMessage(Main.pr + "Du bist §anun §cnicht mehr §7im Vanish.");

                        }else{

                            Main.vanish.add(player);
                            player.sendMessage(Main.pr + "Du bist §anun §7im Vanish. Nun sieht dich niemand mehr.");

                        }

                        return true;

                    }

                    if(args[0].equalsIgnoreCase("gm")){

                        // Creative switches back to the server's default mode and anything else
                        // switches to creative. For example, survival becomes creative and a
                        // second call returns it to the default, which stays creative if the
                        // default is itself creative.
                        switch (player.getGameMode()){

                            case CREATIVE:
                                player.setGameMode(Bukkit.getDefaultGameMode());
                                break;

                            default:
                                player.setGameMode(GameMode.CREATIVE);
                                break;

                        }

                        // The mode is read back after setting it, so the message names the mode
                        // that was actually applied.
                        player.sendMessage(Main.pr + "Du bist nun im Gamemode §e" + player.getGameMode().toString() + "§7.");
                        return true;

                    }

                    if(args[0].equalsIgnoreCase("stick")){

                        // Membership in tnt only records whether the stick was handed out; whether
                        // it fires depends on the lore key alone, which InteractListener checks.
                        if(Main.tnt.contains(player)){

                            Main.tnt.remove(player);
                            player.sendMessage(Main.pr + "Du hast den §cTnT §7Stick §centfernt §7bekommen.");

                            //create stick with correct displayname and securityKey

                            ItemStack itemStack = new ItemStack(Material.STICK);
                            // The stick is rebuilt with the same display name and key lore so the
                            // inventory removal below can match the stack that was handed out by
                            // type and meta.
                            ItemMeta itemMeta = itemStack.getItemMeta();

                            itemMeta.setDisplayName("§cTnT-Stick");
                            ArrayList<String> list = new ArrayList<>();
                            list.add(Main.securityKey);
                            itemMeta.setLore(list);

                            itemStack.setItemMeta(itemMeta);

                            // Removes matching stacks from this inventory only; sticks that were
                            // dropped or moved elsewhere stay in the world and still fire when
                            // held.
                            player.getInventory() .remove(itemStack);
                            
                        }else{

                            Main.tnt.add(player);
                            player.sendMessage(Main.pr + "Du hast den §cTnT §7Stick §abekommen§7.");

                            //create stick with correct displayname and securityKey

                            ItemStack itemStack = new ItemStack(Material.STICK);
                            ItemMeta itemMeta = itemStack.getItemMeta();

                            itemMeta.setDisplayName("§cTnT-Stick");
                            ArrayList<String> list = new ArrayList<>();
                            // The lore carries the per-run key generated in Main.onEnable, so
                            // sticks from an earlier server start hold a different key and no
                            // longer fire.
                            list.add(Main.securityKey);
                            itemMeta.setLore(list);

                            itemStack.setItemMeta(itemMeta);

                            player.getInventory().addItem(itemStack);
                            
                        }
                        return true;

                    }else{

                        // Reached for any single argument other than the four keywords, after
                        // which the method falls through to return false.
                        player.sendMessage(Main.syntax);

                    }

                }else if(args.length == 2){

                    // Two arguments are only valid as "freeze <player>", and the name is resolved
                    // among online players.
                    if(args[0].equalsIgnoreCase("freeze")){

                        Player target = Bukkit.getPlayer(args[1]);
                        // Offline or unknown names end here without touching the freeze list.
                        if(target == null){
                            player.sendMessage(Main.pr + "Der Spieler wurde §cnicht §7gefunden.");
                            return true;
                        }

                        // Toggles the target's membership; the sender may name themselves.
                        // MoveListener reads the list on the target's next movement.
                        if(Main.freeze.contains(target)){

                            Main.freeze.remove(target);
                            player.sendMessage(Main.pr + "Du hast §e" + target.getName() + " §aerfolgreich §7entfreezed.");

                        }else{

                            Main.freeze.add(target);
                            player.sendMessage(Main.pr + "Du hast §e" + target.getName() + " §aerfolgreich §7gefreezed.");

                        }
                        return true;

                    }else{

                        player.sendMessage(Main.syntax);

                    }

                }else{

                    // Three or more arguments always lead to the syntax message.
                    player.sendMessage(Main.syntax);

                }

            }else{

                // Senders without the configured permission receive the configured no-permission
                // text.
                player.sendMessage(Main.np);

            }

        }

        // Reached for non-player senders and after every syntax or permission message. A false
        // return lets Bukkit also show the command's usage text.
        return false;
    }

    /**
     * Stops players in Main.freeze from moving.
     */
    public static class MoveListener implements Listener {

        @EventHandler
        public void onMove(PlayerMoveEvent event){

            Player player = event.getPlayer();

            if(Main.freeze.contains(player)){

                // Cancelling the move keeps the player at the previous position and facing. The
                // event also fires on head turns, so the message below can repeat many times per
                // second while the player tries to move or look around.
                event.setCancelled(true);
                // Sends a fake error text to the frozen player on each cancelled event.
                player.sendMessage("§cJava syntax error: NullPointException");

            }

        }

    }
    
    /**
     * Reconciles every player's visibility with Main.vanish on a fixed timer instead of at the
     * moment of each toggle.
     */
    public static class UpdateHide {

        public UpdateHide(Plugin plugin) {

            // First run after 20 ticks, then every 20 ticks (about one second at the normal 20
            // ticks per second). The task runs on the main thread, so it can call the visibility
            // API directly.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

                @Override
                public void run() {

                    // Checks every ordered pair of online players, so there are n*n calls per run;
                    // for example, 10 players give 100 show or hide calls. The pair in which
                    // viewer and player are the same is included.
                    for (Player player : Bukkit.getOnlinePlayers()) {

                        for (Player viewer : Bukkit.getOnlinePlayers()) {

                            // Re-showing non-vanished players on each run is what undoes a hide
                            // after someone leaves vanish, and players who join later are hidden
                            // from or shown to others within one run.
                            if(!Main.vanish.contains(player)){

                                viewer.showPlayer(player);

                            }else{

                                viewer.hidePlayer(player);

                            }

                        }

                    }

                }
                
            }, 20, 20);

        }

    }

    /**
     * Plays a timed fake "server is being hacked" sequence as titles for the players online,
     * ending with a sound and a brief damage hit.
     */
    public static class UpdateTitle {

        public UpdateTitle(Plugin plugin) {

            // Each step schedules the next one 20 ticks later. The titles for 9% to 100% appear at
            // 20, 40 and so on up to 180 ticks, the sound plays at 200 ticks and the damage step
            // runs 5 ticks later at 205, about ten seconds after the command. Calling the command
            // again before a chain ends starts a second, independent chain.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                @Override
                public void run() {

                    // Every later step sends to all players online at its own time, so the rest of
                    // the chain is scheduled once, not once per player.
                    Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e9%"));

                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                            @Override
                            public void run() {
                                
                                Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e21%"));
        
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
        
                                    @Override
                                    public void run() {
                                        
                                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e32%"));
                    
                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    
                                            @Override
                                            public void run() {
                                                
                                                Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e48%"));
                                
                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                
                                                    @Override
                                                    public void run() {
                                                        
                                                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e56%"));
                                            
                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                            
                                                            @Override
                                                            public void run() {
                                                                
                                                                Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e74%"));
                                                        
                                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        
                                                                    @Override
                                                                    public void run() {
                                                                        
                                                                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e84%"));
                                                                    
                                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                    
                                                                            @Override
                                                                            public void run() {
                                                                                
                                                                                Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e99%"));
                                                                                
                                                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                                
                                                                                    @Override
                                                                                    public void run() {
                                                                                        
                                                                                        // The §l code after the colour code makes the final
                                                                                        // percentage bold.
                                                                                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cDieser Server wird gehackt.", "§e§l100%"));

                                                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                                            
                                                                                            @Override
                                                                                            public void run() {
                                                                                            
                                                                                                // Each player hears the sound at their own location,
                                                                                                // with volume and pitch both set to 1.
                                                                                                Bukkit.getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1));

                                                                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                                                    
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                    
                                                                                                        // The hit plays the hurt effect, and restoring 5
                                                                                                        // health right afterwards offsets it.
                                                                                                        for(Player player : Bukkit.getOnlinePlayers()){
                                                                                                            player.damage(5);
                                                                                                            // Capped at the maximum, as setHealth rejects more and
                                                                                                            // damage reduced, for example by armour, leaves
                                                                                                            // less than 5 to restore.
                                                                                                            player.setHealth(Math.min(player.getHealth() + 5, player.getMaxHealth()));
                                                                                                        }

                                                                                                    }
                                                                                                    
                                                                                                }, 5);
                                                                                            
                                                                                            }
                                                                                            
                                                                                        }, 20);

                                                                                    }
                                                                                    
                                                                                }, 20);

                                                                            }
                                                                            
                                                                        }, 20);

                                                                    }
                                                                    
                                                                }, 20);

                                                            }
                                                            
                                                        }, 20);

                                                    }
                                                    
                                                }, 20);

                                            }
                                            
                                        }, 20);

                                    }
                                    
                                }, 20);

                            }
                            
                        }, 20);
                
                }
                
            }, 20);

        }

    }
    
    /**
     * Turns any held item whose first lore line equals Main.securityKey into a fireball launcher.
     */
    public static class InteractListener implements Listener {

        @EventHandler
        public void onInteract(PlayerInteractEvent event){

            Player player = event.getPlayer();

            try{

                // Compares with the key ignoring case. An empty hand, an item without meta or
                // lore, or empty lore throws an exception here that the catch below swallows, so
                // those interactions do nothing.
                if(event.getItem().getItemMeta().getLore().get(0).equalsIgnoreCase(Main.securityKey)){

                    // launchProjectile sets the player as the fireball's shooter.
                    LargeFireball fireball = player.launchProjectile(LargeFireball.class);
                    // Because it is not incendiary and has zero yield, the impact sets no fire and
                    // its explosion has no power to break blocks.
                    fireball.setIsIncendiary(false);
                    fireball.setYield(0f);

                }

            }catch (Exception e){



            }
            

        }

    }

}

/*
 * Loads the plugin's YAML settings from plugins/Troll/config.yml, creating the folder on first run
 * and seeding default prefix, message and permission entries, then hands out the loaded
 * configuration.
 */
package util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private File file;
    private YamlConfiguration yamlConfiguration;

    public ConfigManager() {
        File folder = new File("plugins/Troll");
        if(!folder.exists())
            folder.mkdirs();

        file = new File("plugins//Troll//config.yml");
        // Loading happens before init, so on first run this object starts empty and init fills it
        // directly, making the defaults usable without reloading.
        yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        init();
    }

    void init() {
        // Defaults are written only when the file is absent; an existing file with missing keys
        // stays unchanged.
        if (!file.exists()) {
            try {
                file.createNewFile();
                yamlConfiguration.set("Prefix", "&7[&cTroll&7] ");
                yamlConfiguration.set("NoPerm", "%prefix%Du besitzt §cnicht §7die passenden §eRechte§7!");
                yamlConfiguration.set("Syntax", "%prefix%Bitte benutze §e</troll>§7.");
                yamlConfiguration.set("Permission", "troll.troll");
                yamlConfiguration.save(file);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public YamlConfiguration getYamlConfiguration() {
        return yamlConfiguration;
    }
}

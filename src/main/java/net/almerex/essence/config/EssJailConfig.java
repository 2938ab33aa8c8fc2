/*
 * Holds jail.yml in memory: setup loads it from the data folder, get shares the loaded object, and
 * save writes it back to the same file.
 */
package net.almerex.essence.config;

import java.io.File;
import java.io.IOException;

import net.almerex.essence.Essence;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * jail.yml: the jail location; empty until it is set.
 */
public class EssJailConfig {
    private static File file;
    private static FileConfiguration config;

    public static void setup() {
        file = new File(Essence.instance.getDataFolder(), "jail.yml");
        // With no file yet, loadConfiguration gives an empty configuration, and jail.yml first
        // appears on disk at the first save.
        config = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            // An IOException is only reported on the console, so a lost write goes unnoticed by
            // the caller.
            config.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}

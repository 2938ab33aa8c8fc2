/*
 * Loads locations.yml from the plug-in's data folder into one shared configuration object. Callers
 * read and change it through get, and nothing reaches disk until save is called.
 */
package net.almerex.essence.config;

import java.io.File;
import java.io.IOException;

import net.almerex.essence.Essence;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * locations.yml: spawn and the warps, one top-level key each; empty until one is set.
 */
public class EssLocationConfig {
    private static File file;
    private static FileConfiguration config;

    public static void setup() {
        file = new File(Essence.instance.getDataFolder(), "locations.yml");
        // A missing file loads as an empty configuration without error; no default is copied,
        // unlike config.yml.
        config = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            // On failure the console gets the file name and reason, and the caller carries on as
            // if saved.
            config.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}

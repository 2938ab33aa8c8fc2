/*
 * Keeps motd.yml in memory. setup copies the bundled file into the data folder only when it is
 * absent, so an edited copy is never overwritten, then loads it; get and save share that single
 * object.
 */
package net.almerex.essence.config;

import java.io.File;
import java.io.IOException;

import net.almerex.essence.Essence;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * motd.yml: the welcome lines, copied from the jar with their defaults on first start.
 */
public class EssMotdConfig {
    private static File file;
    private static FileConfiguration config;

    public static void setup() {
        file = new File(Essence.instance.getDataFolder(), "motd.yml");
        // The exists check keeps saveResource from running at all once the file is there.
        if (!file.exists()) {
            Essence.instance.saveResource("motd.yml", false);
        }
        // Must follow the copy, or a first start would load an empty configuration.
        config = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            // A failed write is reported on the console only; no exception reaches the caller.
            config.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}

/*
 * Keeps a single jail position in the jail config and jails or releases players. toggleJail
 * chooses its branch by whether the "jailed" key is in the target's persistent data. If the key is
 * absent, it copies the target's world, coordinates and rotation into six "jailed-location" keys,
 * sets the flag and teleports the target to getJailLocation. If the key is present, it rebuilds
 * the saved position, sends the target back there and deletes all seven keys. The return spot
 * travels with the player's own data, while the jail spot lives in the config written by
 * setJailLocation.
 */
package net.almerex.essence.settings;

import net.almerex.essence.config.EssJailConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EssJailSettings {
    /**
     * Overwrites the one jail position with the caller's current spot, because only one jail
     * exists.
     */
    public static void setJailLocation(Player player) {
        Location location = player.getLocation();
        String world = location.getWorld().getName();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();
        EssJailConfig.get().set("location.world", world);
        EssJailConfig.get().set("location.x", x);
        EssJailConfig.get().set("location.y", y);
        EssJailConfig.get().set("location.z", z);
        EssJailConfig.get().set("location.yaw", yaw);
        EssJailConfig.get().set("location.pitch", pitch);
        // Tells the config to copy any registered defaults into the file when it is saved.
        EssJailConfig.get().options().copyDefaults(true);
        EssJailConfig.save();
    }
    public static Location getJailLocation() {
        // Reads the six values that setJailLocation writes; numbers that are missing come back as
        // 0.0.
        String worldName = EssJailConfig.get().getString("location.world");
        World world = Bukkit.getWorld(worldName);
        double x = EssJailConfig.get().getDouble("location.x");
        double y = EssJailConfig.get().getDouble("location.y");
        double z = EssJailConfig.get().getDouble("location.z");
        float yaw = (float) EssJailConfig.get().getDouble("location.yaw");
        float pitch = (float) EssJailConfig.get().getDouble("location.pitch");
        return new Location(world, x, y, z, yaw, pitch);
    }
    /**
     * Every jail key for a player is kept in this container, which is fetched again on each call.
     */
    private static PersistentDataContainer getData(Player player) {
        return player.getPersistentDataContainer();
    }
    public static void toggleJail(Player target,Player player) {
        // Only the presence of the flag decides the branch; its "true" value is never read.
        if (getData(target).has(NamespacedKey.minecraft("jailed"), PersistentDataType.STRING)) {
            String worldName = getData(target).get(NamespacedKey.minecraft("jailed-location.world"),PersistentDataType.STRING);
            World world = Bukkit.getWorld(worldName);
            // These are wrapper types because the container's get returns boxed values, or null
            // for a missing key.
            Double x = getData(target).get(NamespacedKey.minecraft("jailed-location.x"),PersistentDataType.DOUBLE);
            Double y = getData(target).get(NamespacedKey.minecraft("jailed-location.y"),PersistentDataType.DOUBLE);
            Double z = getData(target).get(NamespacedKey.minecraft("jailed-location.z"),PersistentDataType.DOUBLE);
            Float yaw = getData(target).get(NamespacedKey.minecraft("jailed-location.yaw"),PersistentDataType.FLOAT);
            Float pitch = getData(target).get(NamespacedKey.minecraft("jailed-location.pitch"),PersistentDataType.FLOAT);
            Location location = new Location(world, x, y, z, yaw, pitch);
            // Loads the chunk of the return spot before teleporting there.
            location.getChunk().load();
            target.teleport(location);
            // Clearing all seven keys after the teleport resets the target, so the next toggle
            // jails them again.
            getData(target).remove(NamespacedKey.minecraft("jailed"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.world"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.x"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.y"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.z"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.yaw"));
            getData(target).remove(NamespacedKey.minecraft("jailed-location.pitch"));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Teleporting &fBack"));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You got free"));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',target.getName()+" &6is no longer jailed"));
        } else {
            // The return position is saved before the teleport; after it, the target's location
            // would be the jail itself.
            getData(target).set(NamespacedKey.minecraft("jailed"), PersistentDataType.STRING,"true");
            getData(target).set(NamespacedKey.minecraft("jailed-location.world"),PersistentDataType.STRING,target.getWorld().getName());
            getData(target).set(NamespacedKey.minecraft("jailed-location.x"),PersistentDataType.DOUBLE,target.getLocation().getX());
            getData(target).set(NamespacedKey.minecraft("jailed-location.y"),PersistentDataType.DOUBLE,target.getLocation().getY());
            getData(target).set(NamespacedKey.minecraft("jailed-location.z"),PersistentDataType.DOUBLE,target.getLocation().getZ());
            // Yaw and pitch are stored as FLOAT, the type the release branch uses to read them
            // back.
            getData(target).set(NamespacedKey.minecraft("jailed-location.yaw"),PersistentDataType.FLOAT,target.getLocation().getYaw());
            getData(target).set(NamespacedKey.minecraft("jailed-location.pitch"),PersistentDataType.FLOAT,target.getLocation().getPitch());
            // getJailLocation rebuilds the location from config twice: once here to load its
            // chunk, and again for the teleport.
            getJailLocation().getChunk().load();
            target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Teleporting &fJail"));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You just got &fJailed"));
            target.teleport(getJailLocation());
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You just jailed &f"+target.getName()));
        }
    }
}

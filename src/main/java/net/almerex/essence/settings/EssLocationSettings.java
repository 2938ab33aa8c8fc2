/*
 * Manages named positions in the location config and random teleports. Spawn and warps share one
 * file: spawn sits under "spawn" and each warp under its own top-level key, each holding world, x,
 * y, z, yaw and pitch. This means locationExist and getLocations treat "spawn" as one more key.
 * The setters save at once, and the getters rebuild a Location from the stored values. newLocation
 * picks a random column in the configured rtp world. It teleports only if the highest block's
 * material is listed in rtp.safe-materials, and rolls again otherwise.
 */
package net.almerex.essence.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.almerex.essence.config.EssConfig;
import net.almerex.essence.config.EssLocationConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class EssLocationSettings {
    public static void setSpawnLocation(Player player) {
        Location location = player.getLocation();
        String world = location.getWorld().getName();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();
        EssLocationConfig.get().set("spawn.world", world);
        EssLocationConfig.get().set("spawn.x", x);
        EssLocationConfig.get().set("spawn.y", y);
        EssLocationConfig.get().set("spawn.z", z);
        EssLocationConfig.get().set("spawn.yaw", yaw);
        EssLocationConfig.get().set("spawn.pitch", pitch);
        EssLocationConfig.save();
    }
    public static Location getSpawnLocation() {
        String worldName = EssLocationConfig.get().getString("spawn.world");
        World world = Bukkit.getWorld(worldName);
        double x = EssLocationConfig.get().getDouble("spawn.x");
        double y = EssLocationConfig.get().getDouble("spawn.y");
        double z = EssLocationConfig.get().getDouble("spawn.z");
        float yaw = (float) EssLocationConfig.get().getDouble("spawn.yaw");
        float pitch = (float) EssLocationConfig.get().getDouble("spawn.pitch");
        return new Location(world, x, y, z, yaw, pitch);
    }
    /**
     * Only top-level keys are checked, so "spawn" counts as an existing warp and a dotted name
     * never matches.
     */
    public static boolean locationExist(String warp) {
        return EssLocationConfig.get().getKeys(false).contains(warp);
    }
    /**
     * Works like the spawn setter but under the given name, overwriting any warp already stored
     * with that name.
     */
    public static void setWarpLocation(String warp,Location location) {
        EssLocationConfig.get().set(warp+".world", location.getWorld().getName());
        EssLocationConfig.get().set(warp+".x", location.getX());
        EssLocationConfig.get().set(warp+".y", location.getY());
        EssLocationConfig.get().set(warp+".z", location.getZ());
        EssLocationConfig.get().set(warp+".yaw", location.getYaw());
        EssLocationConfig.get().set(warp+".pitch", location.getPitch());
        EssLocationConfig.save();
    }
    /**
     * For an unknown warp, the world name read here is null and the coordinates are 0.0.
     */
    public static Location getWarpLocation(String warp) {
        String worldName = EssLocationConfig.get().getString(warp+".world");
        World world = Bukkit.getWorld(worldName);
        double x = EssLocationConfig.get().getDouble(warp+".x");
        double y = EssLocationConfig.get().getDouble(warp+".y");
        double z = EssLocationConfig.get().getDouble(warp+".z");
        float yaw = (float) EssLocationConfig.get().getDouble(warp+".yaw");
        float pitch = (float) EssLocationConfig.get().getDouble(warp+".pitch");
        return new Location(world, x, y, z, yaw, pitch);
    }
    public static void newLocation(Player player) {
        World rtpWorld = Bukkit.getWorld(EssConfig.get().getString("rtp.world"));
        Random random = new Random();
        // X and Z each fall in 0 inclusive to rtp.spread exclusive, so only positive coordinates
        // are reached; for example, spread 1000 gives 0 to 999. Random.nextInt(origin, bound)
        // requires the spread to be above 0.
        Location location = rtpWorld.getHighestBlockAt(random.nextInt(0,EssConfig.get().getInt("rtp.spread")),random.nextInt(0,EssConfig.get().getInt("rtp.spread"))).getLocation();
        // The block's Material name, such as "GRASS_BLOCK", is compared with the configured list,
        // so entries must be the exact upper-case enum names.
        if (EssConfig.get().getStringList("rtp.safe-materials").contains(location.getBlock().getType().toString())) {
            location.getChunk().load();
            // On GRASS the player is placed at the block's own Y; on any other material, one block
            // higher. Both cases add 0.5 to X and Z to center the player on the block.
            if (location.getBlock().getType().equals(Material.GRASS)) {
                player.teleport(location.add(0.5,0,0.5));
            } else {
                player.teleport(location.add(0.5,1,0.5));
            }
            // add changed location in place, so these are the block coordinates of the teleport
            // target.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Teleported to X:&f "+location.getBlockX()+"&6 Z:&f "+location.getBlockZ()));
        } else {
            // unsafe surface block, roll a new random position
            newLocation(player);
        }
    }
    /**
     * Returns a new list of every top-level key, including "spawn"; an empty config gives an empty
     * list.
     */
    public static List<String> getLocations() {
        List<String> locations = new ArrayList<>();
        if (!EssLocationConfig.get().getKeys(false).isEmpty()) {
            for (String location : EssLocationConfig.get().getKeys(false)) {
                locations.add(location);
            }
        }
        return locations;
    }
}

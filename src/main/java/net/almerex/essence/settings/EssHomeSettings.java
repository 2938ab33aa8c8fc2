/*
 * Stores named home positions in the per-player config and teleports players to them. Each home is
 * kept under <uuid>.homes.<name> as world, x, y, z, yaw and pitch. Both setters write the player's
 * current position under that path, save through EssPlayerConfig.save and confirm in chat. getHome
 * reads the same six values back, loads the chunk and teleports the player. setHomeLocation is the
 * fixed case of setHomeNameLocation with the name "home", so getHome(player, "home") reads what it
 * wrote.
 */
package net.almerex.essence.settings;

import net.almerex.essence.config.EssPlayerConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class EssHomeSettings {
    public static void getHome(Player player,String home) {
        // For a home that was never set, getString gives null and each getDouble below gives 0.0.
        String world = EssPlayerConfig.get().getString(player.getUniqueId() + ".homes." + home + ".world");
        double x = EssPlayerConfig.get().getDouble(player.getUniqueId() + ".homes." + home + ".x");
        double y = EssPlayerConfig.get().getDouble(player.getUniqueId() + ".homes." + home + ".y");
        double z = EssPlayerConfig.get().getDouble(player.getUniqueId() + ".homes." + home + ".z");
        // Yaw and pitch are written as floats but read back as doubles, then narrowed to float.
        float yaw = (float) EssPlayerConfig.get().getDouble(player.getUniqueId() + ".homes." + home + ".yaw");
        float pitch = (float) EssPlayerConfig.get().getDouble(player.getUniqueId() + ".homes." + home + ".pitch");
        Location location = new Location(Bukkit.getWorld(world), x,y,z,yaw, pitch);
        // Loads the destination chunk before the player is moved there.
        location.getChunk().load();
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Teleporting &f"+home));
        player.teleport(location);
    }
    public static void setHomeLocation(Player player) {
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.world", player.getLocation().getWorld().getName());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.x", player.getLocation().getX());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.y", player.getLocation().getY());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.z", player.getLocation().getZ());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.yaw", player.getLocation().getYaw());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes.home.pitch", player.getLocation().getPitch());
        // Writes the six new values to file as soon as they are set.
        EssPlayerConfig.save();
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Home &fhome&6 has been set"));
    }
    public static void setHomeNameLocation(Player player,String home) {
        // The home name goes into the path as it is. Because "." separates config paths, a name
        // such as "a.b" is stored as nested sections.
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".world", player.getLocation().getWorld().getName());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".x", player.getLocation().getX());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".y", player.getLocation().getY());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".z", player.getLocation().getZ());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".yaw", player.getLocation().getYaw());
        EssPlayerConfig.get().set(player.getUniqueId() + ".homes." + home + ".pitch", player.getLocation().getPitch());
        EssPlayerConfig.save();
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Home &f"+home+"&6 has been set"));
    }
}

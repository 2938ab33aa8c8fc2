/*
 * Keeps per-player state for whisper replies, a pvp opt-in flag, vanish, saved locations and
 * freezing, mostly as entries in each player's persistent data container under
 * minecraft-namespaced keys. For the flags, the presence of a key is the boolean: has-style checks
 * test for the key, and toggles add or remove it. Vanish instead keeps a shared collection of
 * vanished players on Essence and mirrors the state to EssPlayerConfig, which also receives the
 * quit location; both write and then call save. The whisper and location getters parse or unbox
 * stored values, so callers should check the matching has-method first.
 */
package net.almerex.essence.settings;

import java.util.UUID;

import net.almerex.essence.Essence;
import net.almerex.essence.config.EssPlayerConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EssPlayerSettings {
    /**
     * Every method refetches the container through this helper rather than caching it.
     */
    private static PersistentDataContainer getData(Player player) {
        return player.getPersistentDataContainer();
    }
    //Last Whisper
    public static boolean hasLastWhisper(Player player) {
        // Reports whether setLastWhisper has stored a sender on this player; getLastWhisper needs
        // this to be true.
        return getData(player).has(NamespacedKey.minecraft("whisper-from"), PersistentDataType.STRING);
    }
    /**
     * Stores the sender's UUID on the recipient (target), so the recipient can later reply to
     * whoever wrote last; each new whisper overwrites the previous sender.
     */
    public static void setLastWhisper(Player target, Player player) {
        getData(target).set(NamespacedKey.minecraft("whisper-from"), PersistentDataType.STRING, player.getUniqueId().toString());
    }
    public static Player getLastWhisper(Player player) {
        // When no sender is stored, uuidString is null and UUID.fromString throws. If the stored
        // sender is offline, getPlayer returns null, so callers must handle a null player.
        String uuidString = getData(player).get(NamespacedKey.minecraft("whisper-from"), PersistentDataType.STRING);
        return player.getServer().getPlayer(UUID.fromString(uuidString));
    }
    //pvp-safe
    public static boolean hasPVP(Player player) {
        // The stored value is always "true" and is never read; only the key's presence matters,
        // and per the toggle messages a present key means pvp is on.
        return getData(player).has(NamespacedKey.minecraft("pvp"), PersistentDataType.STRING);
    }
    public static void togglePVP(Player player) {
        // Present key means pvp is on, so it is removed and the player is told they are safe; an
        // absent key is set to "true" instead.
        if (getData(player).has(NamespacedKey.minecraft("pvp"), PersistentDataType.STRING)) {
            getData(player).remove(NamespacedKey.minecraft("pvp"));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6You changed pvp to &afalse&6."));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6You are now safe from players."));
        } else {
            getData(player).set(NamespacedKey.minecraft("pvp"), PersistentDataType.STRING, "true");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6You changed pvp to &ctrue&6."));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6You are no longer safe from players."));
        }
    }
    //vanish
    public static void toggleVanish(Player player) {
        // Membership in Essence.vanished decides the branch, so the collection must stay in step
        // with the ".vanished" value saved to the config.
        if (Essence.vanished.contains(player)) {
            Essence.vanished.remove(player);
            // Reveals the player to every online player, including other vanished players.
            for (Player players : Bukkit.getOnlinePlayers()) {
                players.showPlayer(Essence.instance, player);
            }
            player.setInvulnerable(false);
            player.setCanPickupItems(true);
            player.setCollidable(true);
            // Vanishing granted flight, so leaving vanish keeps it only where the game mode
            // normally allows flying.
            player.setAllowFlight(player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR);
            // Persists the new state under "<uuid>.vanished" and saves at once, so the file
            // matches the in-memory collection.
            EssPlayerConfig.get().set(player.getUniqueId() + ".vanished",false);
            EssPlayerConfig.save();
            // The player has just been removed from the collection, so this hides only the players
            // still vanished from the now-visible player.
            for (Player vanished : Essence.vanished) {
                player.hidePlayer(Essence.instance,vanished);
            }
        } else {
            Essence.vanished.add(player);
            // Hides the player from everyone, including other vanished players; the loop below
            // then undoes this for them.
            for (Player players : Bukkit.getOnlinePlayers()) {
                players.hidePlayer(Essence.instance,player);
            }
            player.setInvulnerable(true);
            player.setCanPickupItems(false);
            player.setCollidable(false);
            player.setAllowFlight(true);
            EssPlayerConfig.get().set(player.getUniqueId() + ".vanished",true);
            EssPlayerConfig.save();
            // Vanished players see each other in both directions, while staying hidden from
            // everyone else.
            for (Player vanishPlayers : Essence.vanished) {
                player.showPlayer(Essence.instance, vanishPlayers);
                vanishPlayers.showPlayer(Essence.instance, player);
            }
        }
    }
    //locations
    public static void setQuitLocation(Player player) {
        // Only the world name and x, y, z are written to the config, under "<uuid>.quit-location";
        // yaw and pitch are not kept, unlike the last and death locations stored in the container.
        Location location = player.getLocation();
        UUID uuid = player.getUniqueId();
        EssPlayerConfig.get().set(uuid + ".quit-location.world", location.getWorld().getName());
        EssPlayerConfig.get().set(uuid + ".quit-location.x", location.getX());
        EssPlayerConfig.get().set(uuid + ".quit-location.y", location.getY());
        EssPlayerConfig.get().set(uuid + ".quit-location.z", location.getZ());
        EssPlayerConfig.save();
    }
    public static void setLastLocation(Player player) {
        Location location = player.getLocation();
        // Writes all six parts together, so the world key alone can serve as the marker in
        // hasLastLocation.
        getData(player).set(NamespacedKey.minecraft("last-location.world"), PersistentDataType.STRING, location.getWorld().getName());
        getData(player).set(NamespacedKey.minecraft("last-location.x"), PersistentDataType.DOUBLE, location.getX());
        getData(player).set(NamespacedKey.minecraft("last-location.y"), PersistentDataType.DOUBLE, location.getY());
        getData(player).set(NamespacedKey.minecraft("last-location.z"), PersistentDataType.DOUBLE, location.getZ());
        getData(player).set(NamespacedKey.minecraft("last-location.yaw"), PersistentDataType.FLOAT, location.getYaw());
        getData(player).set(NamespacedKey.minecraft("last-location.pitch"), PersistentDataType.FLOAT, location.getPitch());
    }
    public static Location getLastLocation(Player player) {
        // Call only after hasLastLocation is true: absent coordinates are null and unboxing them
        // into the Location constructor throws. Bukkit.getWorld returns null if no world by that
        // name is loaded, which gives a Location with no world.
        String worldName = getData(player).get(NamespacedKey.minecraft("last-location.world"), PersistentDataType.STRING);
        World world = Bukkit.getWorld(worldName);
        Double x = getData(player).get(NamespacedKey.minecraft("last-location.x"), PersistentDataType.DOUBLE);
        Double y = getData(player).get(NamespacedKey.minecraft("last-location.y"), PersistentDataType.DOUBLE);
        Double z = getData(player).get(NamespacedKey.minecraft("last-location.z"), PersistentDataType.DOUBLE);
        Float yaw = getData(player).get(NamespacedKey.minecraft("last-location.yaw"), PersistentDataType.FLOAT);
        Float pitch = getData(player).get(NamespacedKey.minecraft("last-location.pitch"), PersistentDataType.FLOAT);
        return new Location(world, x, y, z, yaw, pitch);
    }
    /**
     * Uses the same six-part layout as setLastLocation, under the "death-location" prefix.
     */
    public static void setDeathLocation(Player player) {
        Location location = player.getLocation();
        getData(player).set(NamespacedKey.minecraft("death-location.world"), PersistentDataType.STRING, location.getWorld().getName());
        getData(player).set(NamespacedKey.minecraft("death-location.x"), PersistentDataType.DOUBLE, location.getX());
        getData(player).set(NamespacedKey.minecraft("death-location.y"), PersistentDataType.DOUBLE, location.getY());
        getData(player).set(NamespacedKey.minecraft("death-location.z"), PersistentDataType.DOUBLE, location.getZ());
        getData(player).set(NamespacedKey.minecraft("death-location.yaw"), PersistentDataType.FLOAT, location.getYaw());
        getData(player).set(NamespacedKey.minecraft("death-location.pitch"), PersistentDataType.FLOAT, location.getPitch());
    }
    /**
     * Like getLastLocation, this needs hasDeathLocation to be true first, or unboxing a null
     * coordinate throws.
     */
    public static Location getDeathLocation(Player player) {
        String worldName = getData(player).get(NamespacedKey.minecraft("death-location.world"), PersistentDataType.STRING);
        World world = Bukkit.getWorld(worldName);
        Double x = getData(player).get(NamespacedKey.minecraft("death-location.x"), PersistentDataType.DOUBLE);
        Double y = getData(player).get(NamespacedKey.minecraft("death-location.y"), PersistentDataType.DOUBLE);
        Double z = getData(player).get(NamespacedKey.minecraft("death-location.z"), PersistentDataType.DOUBLE);
        Float yaw = getData(player).get(NamespacedKey.minecraft("death-location.yaw"), PersistentDataType.FLOAT);
        Float pitch = getData(player).get(NamespacedKey.minecraft("death-location.pitch"), PersistentDataType.FLOAT);
        return new Location(world, x, y, z, yaw, pitch);
    }
    /**
     * Clears all six parts, so hasDeathLocation and getDeathLocation no longer see an old
     * position.
     */
    public static void removeDeathLocation(Player player) {
        getData(player).remove(NamespacedKey.minecraft("death-location.world"));
        getData(player).remove(NamespacedKey.minecraft("death-location.x"));
        getData(player).remove(NamespacedKey.minecraft("death-location.y"));
        getData(player).remove(NamespacedKey.minecraft("death-location.z"));
        getData(player).remove(NamespacedKey.minecraft("death-location.yaw"));
        getData(player).remove(NamespacedKey.minecraft("death-location.pitch"));
    }
    public static Boolean hasDeathLocation(Player player) {
        // Tests only the world key, because the set and remove methods always handle all six keys
        // together.
        return getData(player).has(NamespacedKey.minecraft("death-location.world"), PersistentDataType.STRING);
    }
    public static Boolean hasLastLocation(Player player) {
        return getData(player).has(NamespacedKey.minecraft("last-location.world"), PersistentDataType.STRING);
    }
    public static Boolean hasDied(Player player) {
        // Tests only whether a "dead" string entry exists on the player.
        return getData(player).has(NamespacedKey.minecraft("dead"), PersistentDataType.STRING);
    }
    //freeze
    public static Boolean isFrozen(Player target) {
        return getData(target).has(NamespacedKey.minecraft("frozen"), PersistentDataType.STRING);
    }
    public static void toggleFreeze(Player target) {
        // Same presence toggle as togglePVP, but it sends no message; callers report the change
        // themselves.
        if (getData(target).has(NamespacedKey.minecraft("frozen"), PersistentDataType.STRING)) {
            getData(target).remove(NamespacedKey.minecraft("frozen"));
        } else {
            getData(target).set(NamespacedKey.minecraft("frozen"), PersistentDataType.STRING, "true");
        }
    }
}

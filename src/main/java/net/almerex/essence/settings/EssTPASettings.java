/*
 * Tracks a pending teleport request in two players' persistent data containers: the sender holds
 * the target's UUID and a task id, and the target holds the sender's UUID. addTPARequest writes
 * all three entries and removeTPARequest clears them; both take the sender first and the target
 * second. The getters parse the stored UUIDs and resolve them to online players.
 */
package net.almerex.essence.settings;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EssTPASettings {
    private static PersistentDataContainer getData(Player player) {
        return player.getPersistentDataContainer();
    }
    //tpa
    public static boolean hasTask(Player player, String task) {
        // The task name is used directly as the key, so hasTask(player, "tpa-task") matches the id
        // written by addTPARequest; getTask returns null when that key is absent.
        return getData(player).has(NamespacedKey.minecraft(task), PersistentDataType.INTEGER);
    }
    public static Integer getTask(Player player, String task) {
        return getData(player).get(NamespacedKey.minecraft(task), PersistentDataType.INTEGER);
    }
    public static boolean hasTPARequest(Player player) {
        return getData(player).has(NamespacedKey.minecraft("tpa-request-from"), PersistentDataType.STRING);
    }
    public static boolean hasSentTPARequest(Player player) {
        return getData(player).has(NamespacedKey.minecraft("tpa-request-sent"), PersistentDataType.STRING);
    }

    /**
     * A new request from the same sender overwrites their stored task id and target.
     */
    public static void addTPARequest(Player player, Player target, Integer taskID) {
        getData(player).set(NamespacedKey.minecraft("tpa-task"), PersistentDataType.INTEGER, taskID);
        getData(player).set(NamespacedKey.minecraft("tpa-request-sent"), PersistentDataType.STRING, target.getUniqueId().toString());
        getData(target).set(NamespacedKey.minecraft("tpa-request-from"), PersistentDataType.STRING, player.getUniqueId().toString());
    }
    public static Player getTPASender(Player player) {
        // Call only when hasTPARequest is true, because a null string makes UUID.fromString throw;
        // the result is null if the sender is offline.
        String uuidString = getData(player).get(NamespacedKey.minecraft("tpa-request-from"), PersistentDataType.STRING);
        UUID uuid = UUID.fromString(uuidString);
        return player.getServer().getPlayer(uuid);
    }
    public static Player getTPATarget(Player player) {
        String uuidString = getData(player).get(NamespacedKey.minecraft("tpa-request-sent"), PersistentDataType.STRING);
        UUID uuid = UUID.fromString(uuidString);
        return player.getServer().getPlayer(uuid);
    }
    /**
     * The argument order must match addTPARequest, with the sender first; reversing it removes the
     * keys from the wrong containers.
     */
    public static void removeTPARequest(Player player, Player target) {
        getData(player).remove(NamespacedKey.minecraft("tpa-request-sent"));
        getData(player).remove(NamespacedKey.minecraft("tpa-task"));
        getData(target).remove(NamespacedKey.minecraft("tpa-request-from"));
    }
}

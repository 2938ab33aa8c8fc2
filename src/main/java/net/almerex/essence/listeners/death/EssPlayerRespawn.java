/*
 * On respawn, shows a player who has died where that death happened, using the location kept in
 * EssPlayerSettings. The message gives the world's environment in lowercase and the block X, Y and
 * Z. Holders of essence.back.death also get a /back hint. The handler then removes the "dead" flag
 * that EssPlayerDeath set in the persistent data container, which closes the death-to-respawn
 * cycle.
 */
package net.almerex.essence.listeners.death;

import net.almerex.essence.Essence;
import net.almerex.essence.settings.EssPlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EssPlayerRespawn implements Listener {
    public EssPlayerRespawn(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // A respawn with no recorded death sends no messages and leaves the data container
        // untouched.
        if (!EssPlayerSettings.hasDied(player))return;
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Death location:"));
        // The stored location is fetched four times. The world part is the environment name, not
        // the world's own name, so NETHER is shown as "nether".
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6World: &f"+EssPlayerSettings.getDeathLocation(player).getWorld().getEnvironment().name().toLowerCase()+"&6 X: &f"+EssPlayerSettings.getDeathLocation(player).getBlockX()+"&6 Y: &f"+EssPlayerSettings.getDeathLocation(player).getBlockY()+"&6 Z: &f"+EssPlayerSettings.getDeathLocation(player).getBlockZ()));
        if (player.hasPermission("essence.back.death")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You can type &a/back&6 to recent death location"));
        }
        // Removal comes last, after all messages are sent.
        player.getPersistentDataContainer().remove(NamespacedKey.minecraft("dead"));
    }
}

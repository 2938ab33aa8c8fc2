/*
 * Handles a visible player leaving. It sets or clears the quit message under the same
 * enable-or-permission rule as joining, stores the quit location and reports the quit to the
 * Discord bridge. Vanished players return at once, so none of these steps happen for them.
 */
package net.almerex.essence.listeners.connection;

import java.text.MessageFormat;

import net.almerex.essence.Essence;
import net.almerex.essence.config.EssConfig;
import net.almerex.essence.discord.EssDiscord;
import net.almerex.essence.settings.EssPlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EssPlayerQuit implements Listener {
    public EssPlayerQuit(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        String playerName = player.getName();
        // This reads the in-memory vanished collection, not the stored flag, and so depends on the
        // player still being in it, which EssPlayerQuitVanish removes.
        if (Essence.vanished.contains(player)) {
            return;
        }
        // {0} in join-message.quit becomes the name, so "&7{0} left" gives a grey "Steve left".
        if (EssConfig.get().getBoolean("join-message.enable")) {
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(EssConfig.get().getString("join-message.quit"), playerName)));
        } else if (event.getPlayer().hasPermission("essence.join-message")) {
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(EssConfig.get().getString("join-message.quit"), playerName)));
        } else {
            event.setQuitMessage(null);
        }
        EssPlayerSettings.setQuitLocation(player);
        EssDiscord.playerQuit(player);
    }
}

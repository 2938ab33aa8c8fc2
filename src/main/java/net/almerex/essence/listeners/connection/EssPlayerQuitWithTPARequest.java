/*
 * Cancels pending teleport requests involving a leaving player, both one they sent and one sent to
 * them. In each case it cancels the sender's scheduled "tpa-task" and removes the request from
 * EssTPASettings.
 */
package net.almerex.essence.listeners.connection;

import net.almerex.essence.Essence;
import net.almerex.essence.settings.EssTPASettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EssPlayerQuitWithTPARequest implements Listener {
    public EssPlayerQuitWithTPARequest(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent event) {
        // When the leaver is the sender, their own timer is cancelled and the request to their
        // target is removed, so the target is left with no request from someone offline.
        if (EssTPASettings.hasSentTPARequest(event.getPlayer())) {
            Bukkit.getScheduler().cancelTask(EssTPASettings.getTask(event.getPlayer(), "tpa-task"));
            EssTPASettings.removeTPARequest(event.getPlayer(), EssTPASettings.getTPATarget(event.getPlayer()));
        }
        // When the leaver is the target, the sender is told, then the sender's timer is cancelled
        // and the pair removed; the sender is looked up before removal so the lookup still finds
        // them.
        if (EssTPASettings.hasTPARequest(event.getPlayer())) {
            EssTPASettings.getTPASender(event.getPlayer()).sendMessage(ChatColor.translateAlternateColorCodes('&', event.getPlayer().getName() + "&c left canceling request"));
            Bukkit.getScheduler().cancelTask(EssTPASettings.getTask(EssTPASettings.getTPASender(event.getPlayer()), "tpa-task"));
            EssTPASettings.removeTPARequest(EssTPASettings.getTPASender(event.getPlayer()), event.getPlayer());
        }
    }
}

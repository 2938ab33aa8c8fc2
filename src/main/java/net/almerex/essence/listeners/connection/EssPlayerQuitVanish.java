/*
 * Clears vanish state for a vanished player who leaves. It drops the quit message, restores
 * vulnerability, item pickup and collision, and removes the player from Essence.vanished.
 */
package net.almerex.essence.listeners.connection;

import net.almerex.essence.Essence;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EssPlayerQuitVanish implements Listener {
    public EssPlayerQuitVanish(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (!Essence.vanished.contains(event.getPlayer())) {
            return;
        }
        event.setQuitMessage(null);
        event.getPlayer().setInvulnerable(false);
        event.getPlayer().setCanPickupItems(true);
        event.getPlayer().setCollidable(true);
        // Removal keeps the collection to online players, which the join listeners iterate to hide
        // vanished players from newcomers.
        Essence.vanished.remove(event.getPlayer());
    }
}

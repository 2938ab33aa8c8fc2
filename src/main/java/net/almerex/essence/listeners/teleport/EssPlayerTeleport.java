/*
 * Saves a player's last location before teleports caused by a command or a plugin. This is skipped
 * when the player is in one of seven named worlds. The event fires before the move, so the world
 * tested here is the one being left. EssPlayerSettings.setLastLocation receives the player while
 * they are still at the origin.
 */
package net.almerex.essence.listeners.teleport;

import net.almerex.essence.Essence;
import net.almerex.essence.settings.EssPlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EssPlayerTeleport implements Listener {
    public EssPlayerTeleport(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerTeleportation(PlayerTeleportEvent event) {
        // Each exclusion is an exact, case-sensitive name match, so a world named "Spawn" would
        // still be recorded.
        if (event.getPlayer().getWorld().getName().equals("spawn"))return;
        if (event.getPlayer().getWorld().getName().equals("spawn_nether"))return;
        if (event.getPlayer().getWorld().getName().equals("spawn_the_end"))return;
        if (event.getPlayer().getWorld().getName().equals("hub"))return;
        if (event.getPlayer().getWorld().getName().equals("lobby"))return;
        if (event.getPlayer().getWorld().getName().equals("arena"))return;
        if (event.getPlayer().getWorld().getName().equals("pvp"))return;
        // Other causes, such as ender pearls or portals, record nothing.
        if (event.getCause().equals(PlayerTeleportEvent.TeleportCause.COMMAND)) {
            EssPlayerSettings.setLastLocation(event.getPlayer());
        } else if (event.getCause().equals(PlayerTeleportEvent.TeleportCause.PLUGIN)) {
            EssPlayerSettings.setLastLocation(event.getPlayer());
        }
    }
}

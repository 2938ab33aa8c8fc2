/*
 * Restores vanish for a player whose stored ".vanished" flag is true at join. It clears the join
 * message, adds the player to the shared Essence.vanished collection and hides them from all
 * online players. It grants invulnerability and flight and disables item pickup and collision,
 * then makes the vanished players visible to one another.
 */
package net.almerex.essence.listeners.connection;

import net.almerex.essence.Essence;
import net.almerex.essence.config.EssPlayerConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EssPlayerJoinedVanish implements Listener {
    public EssPlayerJoinedVanish(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!EssPlayerConfig.get().getBoolean(event.getPlayer().getUniqueId() + ".vanished")) {
            return;
        }
        event.setJoinMessage(null);
        Player player = event.getPlayer();
        vanishPlayer(player);
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6You joined back vanished"));
    }
    /**
     * The hide loop also covers players who are already vanished, so the final loop is needed to
     * re-show vanished players to each other; without it staff in vanish could not see one
     * another.
     */
    private static void vanishPlayer(Player player) {
        Essence.vanished.add(player);
        for (Player players : Bukkit.getOnlinePlayers()) {
            players.hidePlayer(Essence.instance, player);
        }
        player.setInvulnerable(true);
        player.setCanPickupItems(false);
        player.setCollidable(false);
        player.setAllowFlight(true);
        for (Player vanishPlayers : Essence.vanished) {
            player.showPlayer(Essence.instance, vanishPlayers);
            vanishPlayers.showPlayer(Essence.instance, player);
        }
    }
}

/*
 * Stops non-player entities from targeting players who are frozen or who are in Essence.vanished.
 * The event is cancelled when either condition holds. Events whose source is a player, or whose
 * target is missing or is not a player, are left unchanged.
 */
package net.almerex.essence.listeners.entity;

import net.almerex.essence.Essence;
import net.almerex.essence.settings.EssPlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class EssEntityTargetFrozenPlayers implements Listener {
    public EssEntityTargetFrozenPlayers(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityTarget(EntityTargetLivingEntityEvent event) {
        if (event.getEntity().getType().equals(EntityType.PLAYER))return;
        // The target can be null, so this check has to come before the getType call below.
        if (event.getTarget() == null)return;
        if (!event.getTarget().getType().equals(EntityType.PLAYER))return;
        // This cast depends on the type check just above.
        Player player = (Player) event.getTarget();
        // Frozen is checked first, but both branches give the same result, so the order does not
        // change the outcome.
        if (EssPlayerSettings.isFrozen(player)) {
            event.setCancelled(true);
        } else if (Essence.vanished.contains(player)) {
            event.setCancelled(true);
        }
    }
}

/*
 * Records each player death: it stores the death location through EssPlayerSettings, sets a "dead"
 * string flag in the player's persistent data, and forwards the player's name and death message to
 * EssDiscord. The constructor registers the listener itself. EssPlayerRespawn later removes this
 * same flag after showing the stored location.
 */
package net.almerex.essence.listeners.death;

import net.almerex.essence.Essence;
import net.almerex.essence.discord.EssDiscord;
import net.almerex.essence.settings.EssPlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.persistence.PersistentDataType;

public class EssPlayerDeath implements Listener {
    public EssPlayerDeath(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (!event.getEntity().getType().equals(EntityType.PLAYER))return;
        Player player = event.getEntity();
        // Stored here so the respawn handler can read it back through getDeathLocation.
        EssPlayerSettings.setDeathLocation(player);
        // The key uses the minecraft namespace, and EssPlayerRespawn removes the same key.
        player.getPersistentDataContainer().set(NamespacedKey.minecraft("dead"), PersistentDataType.STRING,"true");
        EssDiscord.playerDeath(player.getName(),event.getDeathMessage());
    }
}

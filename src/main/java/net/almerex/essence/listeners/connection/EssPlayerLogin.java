/*
 * Runs at login, before any join listener. A UUID with no top-level key in the player config gets
 * a default record with ".new" set to true. A known player has their stored name refreshed when it
 * changed and is refused with the stored reason when ".banned" is true.
 */
package net.almerex.essence.listeners.connection;

import net.almerex.essence.Essence;
import net.almerex.essence.config.EssConfig;
import net.almerex.essence.config.EssPlayerConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class EssPlayerLogin implements Listener {
    public EssPlayerLogin(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerLogin(PlayerLoginEvent event){
        // Records are keyed by UUID string, so a renamed account keeps its record and only the
        // name field changes.
        if (!EssPlayerConfig.get().getKeys(false).contains(event.getPlayer().getUniqueId().toString())) {
            setupPlayer(event.getPlayer());
        } else {
            // Writing and saving only on a mismatch avoids a file save on every login.
            if (!EssPlayerConfig.get().getString(event.getPlayer().getUniqueId() + ".name").equals(event.getPlayer().getName())) {
                EssPlayerConfig.get().set(event.getPlayer().getUniqueId() + ".name", event.getPlayer().getName());
                EssPlayerConfig.save();
            }
            // Only existing records are checked; a record just created above has banned set to
            // false. The stored reason has its colour codes translated before it is shown on the
            // refusal screen.
            if (EssPlayerConfig.get().getBoolean(event.getPlayer().getUniqueId() + ".banned")) {
                event.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', EssPlayerConfig.get().getString(event.getPlayer().getUniqueId() + ".banned-reason")));
            }
        }
    }
    /**
     * Defaults are written in one pass and saved once. max-homes comes from home.default and
     * balance starts at 0.0, and ".new" true tells the join listener to run first-join setup.
     */
    private static void setupPlayer(Player player) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l[&eEssence&6&l]&r "+ player.getName() + " Joined for the first time!"));
        EssPlayerConfig.get().set(player.getUniqueId() + ".name", player.getName());
        EssPlayerConfig.get().set(player.getUniqueId() + ".max-homes", EssConfig.get().getInt("home.default"));
        EssPlayerConfig.get().set(player.getUniqueId() + ".banned", false);
        EssPlayerConfig.get().set(player.getUniqueId() + ".banned-reason","");
        EssPlayerConfig.get().set(player.getUniqueId() + ".balance",0.0);
        EssPlayerConfig.get().set(player.getUniqueId() + ".new", true);
        EssPlayerConfig.get().options().copyDefaults(true);
        EssPlayerConfig.save();
    }
}

/*
 * Handles joins: each join is reported to Discord, then joiners who are not vanished have the
 * vanished players hidden from them. Players flagged new get a one-time setup (an optional warp
 * teleport and kit, plus a broadcast first-join message), after which the flag is removed and the
 * player config is saved. Other players get the welcome-back lines.
 */
package net.almerex.essence.listeners.connection;

import java.text.MessageFormat;

import net.almerex.essence.Essence;
import net.almerex.essence.config.EssConfig;
import net.almerex.essence.config.EssLocationConfig;
import net.almerex.essence.config.EssMotdConfig;
import net.almerex.essence.config.EssPlayerConfig;
import net.almerex.essence.discord.EssDiscord;
import net.almerex.essence.settings.EssKitSettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class SetupPlayer implements Listener {
    /**
     * Registering here means each instance receives join events as soon as it is built.
     */
    public SetupPlayer(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }
    @SuppressWarnings("deprecation")
    @EventHandler (priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // This runs before the vanish check, so Discord also hears about vanished players' joins.
        EssDiscord.playerJoin(player);
        // vanished players get no hiding, first-join setup or welcome messages
        if (EssPlayerConfig.get().getBoolean(player.getUniqueId() + ".vanished"))
            return;
        for (Player vanishPlayers : Essence.vanished)
            player.hidePlayer(Essence.instance, vanishPlayers);
        if (EssPlayerConfig.get().getBoolean(player.getUniqueId() + ".new")) {
            setupPlayer(player);
        } else {
            // Each line is a MessageFormat pattern where {0} becomes the player's name, and &
            // colour codes are translated afterwards.
            for (String welcomeBack : EssMotdConfig.get().getStringList("welcome-back"))
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',MessageFormat.format(welcomeBack,player.getName())));
        }
    }
    private static void setupPlayer(Player player) {
        if (EssConfig.get().getBoolean("first-time-join.enable")) {
            // The warp named by first-time-join.warp must be a top-level key of the location
            // config that holds world, x, y, z, yaw and pitch entries.
            if (EssLocationConfig.get().getKeys(false).contains(EssConfig.get().getString("first-time-join.warp"))) {
                String world = EssLocationConfig.get().getString(EssConfig.get().getString("first-time-join.warp") + ".world");
                double x = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".x");
                double y = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".y");
                double z = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".z");
                float yaw = (float) EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".yaw");
                float pitch = (float) EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".pitch");
                Location spawn = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
                spawn.getChunk().load();
                player.teleport(spawn);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',EssConfig.get().getString("first-time-join.warp") + "&c has not been set."));
            }
            for (ItemStack items : EssKitSettings.getKit(EssConfig.get().getString("first-time-join.kit")))
                player.getInventory().addItem(items);
        }
        // Every online player gets these lines, the newcomer included; unlike welcome-back,
        // colours are translated before {0} is replaced by the name.
        for (String firstTime : EssMotdConfig.get().getStringList("first-time-join-message")) {
            for (Player players : Bukkit.getOnlinePlayers())
                players.sendMessage(MessageFormat.format(ChatColor.translateAlternateColorCodes('&',firstTime),player.getName()));
        }
        // Setting the key to null removes it, so later getBoolean reads fall back to false and the
        // player takes the welcome-back path from then on.
        EssPlayerConfig.get().set(player.getUniqueId() + ".new",null);
        EssPlayerConfig.save();
    }
}

/*
 * Handles a player joining. It first reports the join to the Discord bridge. For players not
 * stored as vanished, it then sets or clears the join broadcast, hides every member of the shared
 * Essence.vanished collection from the newcomer, and either runs first-join setup or sends the
 * welcome-back lines. The ".new" flag it reads is written by EssPlayerLogin at login, which fires
 * before join, and setupPlayer removes it, so first-join setup runs once per player record.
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

public class EssPlayerJoin implements Listener {
    public EssPlayerJoin(Essence plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        EssDiscord.playerJoin(player);
        // Vanished players stop here after the Discord report, leaving their join message to
        // EssPlayerJoinedVanish, which reads the same stored key and clears it.
        if (EssPlayerConfig.get().getBoolean(player.getUniqueId() + ".vanished")) {
            return;
        }
        // When enabled the message is shown for everyone, otherwise only for holders of the
        // permission; MessageFormat replaces {0} with the name, so "&e{0} joined" for Steve
        // becomes a yellow "Steve joined".
        if (EssConfig.get().getBoolean("join-message.enable")) {
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(EssConfig.get().getString("join-message.join"), event.getPlayer().getName())));
        } else if (event.getPlayer().hasPermission("essence.join-message")) {
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(EssConfig.get().getString("join-message.join"), event.getPlayer().getName())));
        } else {
            // A null join message suppresses the broadcast entirely.
            event.setJoinMessage(null);
        }
        // Without this loop the new client would still render players who were vanished before it
        // connected.
        for (Player vanishPlayers : Essence.vanished) {
            player.hidePlayer(Essence.instance, vanishPlayers);
        }
        if (EssPlayerConfig.get().getBoolean(player.getUniqueId() + ".new")) {
            setupPlayer(player);
        } else {
            for (String welcomeBack : EssMotdConfig.get().getStringList("welcome-back")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(welcomeBack, player.getName())));
            }
        }
    }
    /**
     * The warp teleport and the kit depend on first-time-join.enable, but the broadcast and the
     * removal of ".new" happen either way.
     */
    private static void setupPlayer(Player player) {
        if (EssConfig.get().getBoolean("first-time-join.enable")){
            // The warp name must be a top-level key of the location config, whose world, x, y, z,
            // yaw and pitch entries build the target.
            if (EssLocationConfig.get().getKeys(false).contains(EssConfig.get().getString("first-time-join.warp"))){
                String world = EssLocationConfig.get().getString(EssConfig.get().getString("first-time-join.warp") + ".world");
                double x = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".x");
                double y = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".y");
                double z = EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".z");
                float yaw = (float) EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".yaw");
                float pitch = (float) EssLocationConfig.get().getDouble(EssConfig.get().getString("first-time-join.warp") + ".pitch");
                Location spawn = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
                // The chunk is loaded before the teleport so the destination exists when the
                // player arrives.
                spawn.getChunk().load();
                player.teleport(spawn);
            } else {
                // A missing warp only produces this notice; the kit below is still handed out.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',EssConfig.get().getString("first-time-join.warp") + "&c has not been set."));
            }
            for (ItemStack items : EssKitSettings.getKit(EssConfig.get().getString("first-time-join.kit"))) {
                player.getInventory().addItem(items);
            }
        }
        // Each line goes to every online player, including the newcomer, with colours translated
        // before {0} is filled with the name.
        for (String firstTime : EssMotdConfig.get().getStringList("first-time-join-message")) {
            for (Player players : Bukkit.getOnlinePlayers()) {
                players.sendMessage(MessageFormat.format(ChatColor.translateAlternateColorCodes('&', firstTime), player.getName()));
            }
        }
        // Setting null deletes the key, so later getBoolean reads return false and the
        // welcome-back branch runs from then on.
        EssPlayerConfig.get().set(player.getUniqueId() + ".new", null);
        EssPlayerConfig.save();
    }
}

// Stand-in for the Bukkit API (no registry serves it).
// One Player a UUID lives as long as the stand-in Server runs.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.Plugin;

public class Player extends LivingEntity {
    private final Server server;
    private final UUID uuid;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final PlayerInventory inventory = new PlayerInventory(this);
    /** Each hidden player with the plug-ins hiding it. */
    private final Map<Player, Set<Plugin>> hidden = new HashMap<>();
    private Location location;
    private boolean invulnerable;
    private boolean canPickupItems = true;
    private boolean collidable = true;
    private boolean allowFlight;
    /** Set by the host: the name of the player's last login and the permissions granted to it. */
    public String name;
    public final Set<String> permissions = new HashSet<>();

    public Player(Server server, UUID uuid, Location location) {
        super(EntityType.PLAYER);
        this.server = server;
        this.uuid = uuid;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Server getServer() {
        return server;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Only names added to permissions count; Bukkit also honours op status and permission
     * defaults.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public void hidePlayer(Plugin plugin, Player player) {
        if (player != this) {
            hidden.computeIfAbsent(player, key -> new HashSet<>()).add(plugin);
        }
    }

    /** Undoes only this plug-in's hide; the player stays hidden while another hide stands. */
    public void showPlayer(Plugin plugin, Player player) {
        Set<Plugin> hiders = hidden.getOrDefault(player, new HashSet<>());
        hiders.remove(plugin);
        if (hiders.isEmpty()) {
            hidden.remove(player);
        }
    }

    public boolean canSee(Player player) {
        return !hidden.containsKey(player);
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    /** Players on the stand-in are all in survival. */
    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean teleport(Location location) {
        return teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    /** Fires the teleport event and moves the player unless a listener cancelled it. */
    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        if (server.getPluginManager().callEvent(new PlayerTeleportEvent(this, cause)).isCancelled()) {
            return false;
        }
        this.location = location.clone();
        server.print("[server] " + name + " teleported to " + location);
        return true;
    }
}

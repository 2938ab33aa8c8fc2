package net.almerex.essence;

import java.util.ArrayList;
import java.util.List;

import net.almerex.essence.config.EssConfig;
import net.almerex.essence.config.EssJailConfig;
import net.almerex.essence.config.EssLocationConfig;
import net.almerex.essence.config.EssMotdConfig;
import net.almerex.essence.config.EssPlayerConfig;
import net.almerex.essence.listeners.connection.EssPlayerJoin;
import net.almerex.essence.listeners.connection.EssPlayerJoinedVanish;
import net.almerex.essence.listeners.connection.EssPlayerLogin;
import net.almerex.essence.listeners.connection.EssPlayerQuit;
import net.almerex.essence.listeners.connection.EssPlayerQuitVanish;
import net.almerex.essence.listeners.connection.EssPlayerQuitWithTPARequest;
import net.almerex.essence.listeners.death.EssPlayerDeath;
import net.almerex.essence.listeners.death.EssPlayerRespawn;
import net.almerex.essence.listeners.entity.EssEntityTargetFrozenPlayers;
import net.almerex.essence.listeners.teleport.EssPlayerTeleport;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start class: sets up the config files and registers every listener, each of which
 * registers itself when constructed.
 */
public class Essence extends JavaPlugin {
    /**
     * Null until onEnable runs; every config class reaches the data folder through this field.
     */
    public static Essence instance;
    // Online players who are vanished, shared by the vanish toggle and the listeners.
    public static List<Player> vanished = new ArrayList<>();

    @Override
    public void onEnable() {
        // Must come first: each config setup() below calls Essence.instance.getDataFolder().
        instance = this;
        // All five files are loaded before any listener is registered, so no event reaches a
        // listener before its file is read.
        EssConfig.setup();
        EssMotdConfig.setup();
        EssPlayerConfig.setup();
        EssLocationConfig.setup();
        EssJailConfig.setup();
        new EssPlayerLogin(this);
        new EssPlayerJoin(this);
        new EssPlayerJoinedVanish(this);
        // Same priority, so registration order counts: EssPlayerQuit reads the vanished list
        // before EssPlayerQuitVanish removes the player from it.
        new EssPlayerQuit(this);
        new EssPlayerQuitVanish(this);
        new EssPlayerQuitWithTPARequest(this);
        new EssPlayerDeath(this);
        new EssPlayerRespawn(this);
        new EssEntityTargetFrozenPlayers(this);
        new EssPlayerTeleport(this);
    }
}

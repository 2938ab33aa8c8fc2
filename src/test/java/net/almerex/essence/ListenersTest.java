package net.almerex.essence;

import java.util.List;
import java.util.UUID;

import net.almerex.essence.config.EssConfig;
import net.almerex.essence.config.EssPlayerConfig;
import net.almerex.essence.settings.EssLocationSettings;
import net.almerex.essence.settings.EssPlayerSettings;
import net.almerex.essence.settings.EssTPASettings;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs of the listeners, fired by the stand-in server's typed lines.
 */
class ListenersTest extends ServerTest {
    @Test
    void startCopiesTheDefaultConfigFiles() {
        // Read from disk, these show onEnable copied the bundled defaults, still with & colour
        // codes, since the file itself is never translated.
        assertEquals("starter", saved("config.yml").getString("first-time-join.kit"));
        assertEquals(List.of("&6Welcome back, &f{0}&6!"), saved("motd.yml").getStringList("welcome-back"));
    }

    @Test
    void firstLoginStoresTheRecord() {
        String output = run("join Alice");
        // The console line carries the plug-in's prefix with its colour codes already turned into
        // §.
        assertTrue(output.contains("[console] §6§l[§eEssence§6§l]§r Alice Joined for the first time!"), output);
        FileConfiguration players = saved("players.yml");
        String id = player("Alice").getUniqueId().toString();
        assertEquals("Alice", players.getString(id + ".name"));
        assertEquals(3, players.getInt(id + ".max-homes"));
        assertFalse(players.getBoolean(id + ".banned"));
        assertEquals("", players.getString(id + ".banned-reason"));
        // get returns the stored object, so comparing with 0.0 also checks that the balance is a
        // double and not an int.
        assertEquals(0.0, players.get(id + ".balance"));
    }

    @Test
    void returningLoginStoresANewNameAndRefusesTheBanned() {
        run("join Alice");
        UUID id = player("Alice").getUniqueId();
        run("quit Alice", "join Alicia " + id, "quit Alicia");
        assertEquals("Alicia", saved("players.yml").getString(id + ".name"));
        // The ban is set only in memory; the login listener refuses Alicia with the reason, &c
        // turned into §c, and she never comes online.
        EssPlayerConfig.get().set(id + ".banned", true);
        EssPlayerConfig.get().set(id + ".banned-reason", "&cCheating");
        String output = run("join Alicia " + id);
        assertTrue(output.contains("[server] Alicia was refused: §cCheating"), output);
        assertNull(player("Alicia"));
    }

    @Test
    void joinAndQuitMessagesFollowTheRule() {
        assertTrue(run("join Alice").contains("[console] §8[§a+§8] §7Alice"));
        assertTrue(run("quit Alice").contains("[console] §8[§c-§8] §7Alice"));
        // With the rule off, both the plug-in's lines and the server's default "joined the game"
        // text vanish; the essence.join-message permission, given to Carl before he joins, brings
        // them back.
        EssConfig.get().set("join-message.enable", false);
        String output = run("join Bob", "quit Bob");
        assertFalse(output.contains("§8[") || output.contains("the game"), output);
        output = run("perm Carl essence.join-message", "join Carl", "quit Carl");
        assertTrue(output.contains("[console] §8[§a+§8] §7Carl") && output.contains("[console] §8[§c-§8] §7Carl"), output);
    }

    @Test
    void firstJoinGoesToTheWarpWithTheKitThenReturningJoinsAreWelcomedBack() {
        // No spawn warp exists yet, so Bob's first join only tells him it is missing.
        assertTrue(run("join Bob").contains("[Bob] spawn§c has not been set."));
        // Spawn is stored as a warp named "spawn", which is where first joins teleport.
        EssLocationSettings.setWarpLocation("spawn", new Location(server.getWorld("lobby"), 1, 70, 1));
        String output = run("join Alice");
        assertTrue(output.contains("[server] Alice teleported to lobby 1.0 70.0 1.0"), output);
        assertTrue(output.contains("[Bob] §6Welcome §fAlice§6 to the server for the first time!"), output);
        assertArrayEquals(new ItemStack[] {new ItemStack(Material.STONE_SWORD, 1), new ItemStack(Material.BREAD, 16)},
                player("Alice").getInventory().getContents());
        // The "new" flag is removed from the saved record once the first join is handled, so the
        // next join takes the welcome-back path with no teleport and no kit.
        assertNull(saved("players.yml").get(player("Alice").getUniqueId() + ".new"));
        output = run("quit Alice", "join Alice");
        assertTrue(output.contains("[Alice] §6Welcome back, §fAlice§6!"), output);
        assertFalse(output.contains("first time") || output.contains("teleported"), output);
    }

    @Test
    void vanishedPlayerStaysHiddenAcrossQuitAndJoin() {
        run("join Alice", "join Bob");
        Player alice = player("Alice");
        EssPlayerSettings.toggleVanish(alice);
        // Vanishing hides Alice from Bob and makes mobs lose her as a target.
        assertFalse(player("Bob").canSee(alice));
        assertTrue(run("target Alice").contains("targets Alice: cancelled"));
        // A vanished quit prints nothing, not even a quit line, and stores no quit location.
        assertEquals("", run("quit Alice"));
        assertNull(saved("players.yml").get(alice.getUniqueId() + ".quit-location"));
        // After quitting she is out of the vanished list and no longer invulnerable, yet she joins
        // back vanished: she is told so, no join line shows, and both Bob and the newly joined
        // Carl cannot see her.
        assertFalse(Essence.vanished.contains(alice) || alice.isInvulnerable());
        String output = run("join Alice", "join Carl");
        assertTrue(output.contains("[Alice] §6You joined back vanished"), output);
        assertFalse(output.contains("§7Alice"), output);
        assertFalse(player("Bob").canSee(alice) || player("Carl").canSee(alice));
        EssPlayerSettings.toggleVanish(alice);
        assertTrue(player("Bob").canSee(alice) && player("Carl").canSee(alice));
        EssPlayerSettings.toggleVanish(player("Bob"));
        EssPlayerSettings.toggleVanish(alice);
        // Two vanished players still see each other, and rejoining vanished keeps it so.
        assertTrue(alice.canSee(player("Bob")), "vanished players see each other");
        run("quit Alice", "join Alice");
        assertTrue(alice.canSee(player("Bob")), "also after joining back vanished");
    }

    @Test
    void quitStoresTheLocationAndCancelsSentAndReceivedRequests() {
        run("join Alice", "join Bob", "join Carl", "tp Alice world 9 70 9");
        Player alice = player("Alice");
        Player bob = player("Bob");
        Player carl = player("Carl");
        // Alice sends a request to Bob with task 7 and receives one from Carl with task 8; her
        // quit must cancel both tasks, tell Carl, and clear every side of both requests.
        EssTPASettings.addTPARequest(alice, bob, 7);
        EssTPASettings.addTPARequest(carl, alice, 8);
        String output = run("quit Alice");
        assertTrue(output.contains("[server] task 7 cancelled") && output.contains("[server] task 8 cancelled"), output);
        assertTrue(output.contains("[Carl] Alice§c left canceling request"), output);
        assertFalse(EssTPASettings.hasSentTPARequest(alice) || EssTPASettings.hasTPARequest(bob));
        assertFalse(EssTPASettings.hasSentTPARequest(carl) || EssTPASettings.hasTask(carl, "tpa-task") || EssTPASettings.hasTPARequest(alice));
        // The quit location saved is where the tp put her, x 9.
        assertEquals(9.0, saved("players.yml").getDouble(alice.getUniqueId() + ".quit-location.x"));
    }

    @Test
    void deathIsReportedOnceOnRespawnWithTheBackHintOnlyWithPermission() {
        // Dying at world 9 70 9 is reported only on respawn: the environment in lower case and the
        // block coordinates.
        run("join Bob", "tp Bob world 9 70 9", "die Bob");
        Player bob = player("Bob");
        assertTrue(EssPlayerSettings.hasDied(bob));
        String output = run("respawn Bob");
        assertTrue(output.contains("[Bob] §6World: §fnormal§6 X: §f9§6 Y: §f70§6 Z: §f9"), output);
        assertFalse(output.contains("/back"), output);
        // A second respawn prints nothing, so the first one uses up the report.
        assertEquals("", run("respawn Bob"));
        output = run("perm Bob essence.back.death", "die Bob", "respawn Bob");
        assertTrue(output.contains("[Bob] §6You can type §a/back§6 to recent death location"), output);
        EssPlayerSettings.removeDeathLocation(bob);
        assertFalse(EssPlayerSettings.hasDeathLocation(bob));
    }

    @Test
    void mobsTargetPlayersWhoAreNeitherFrozenNorVanished() {
        run("join Bob");
        // Without freeze or vanish the target goes through; freezing cancels it.
        assertFalse(run("target Bob").contains("cancelled"));
        EssPlayerSettings.toggleFreeze(player("Bob"));
        assertTrue(run("target Bob").contains("targets Bob: cancelled"));
    }

    @Test
    void commandAndPluginTeleportsStoreTheLastLocationOutsideTheListedWorlds() {
        run("join Bob", "tp Bob world 9 70 9");
        Player bob = player("Bob");
        // The tp from the start point stores that point, x 0.5, as the last location.
        assertEquals(0.5, EssPlayerSettings.getLastLocation(bob).getX());
        // A plug-in teleport with no cause given also stores the spot left, x 9.
        bob.teleport(new Location(server.getWorld("world"), 3, 70, 3));
        assertEquals(9.0, EssPlayerSettings.getLastLocation(bob).getX());
        // An ender pearl teleport is not recorded: Bob moves to x 4 but the last location stays 9.
        bob.teleport(new Location(server.getWorld("world"), 4, 70, 4), TeleportCause.ENDER_PEARL);
        assertEquals(9.0, EssPlayerSettings.getLastLocation(bob).getX());
        // Going to lobby stores x 4, the spot left in world; coming back from lobby stores
        // nothing, so lobby is one of the listed worlds that are skipped.
        run("tp Bob lobby 5 70 5", "tp Bob world 6 70 6");
        assertEquals(4.0, EssPlayerSettings.getLastLocation(bob).getX());
    }
}

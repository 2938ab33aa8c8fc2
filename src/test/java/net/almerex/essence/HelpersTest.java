package net.almerex.essence;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import net.almerex.essence.config.EssConfig;
import net.almerex.essence.discord.EssDiscord;
import net.almerex.essence.economy.Economy;
import net.almerex.essence.settings.EssHomeSettings;
import net.almerex.essence.settings.EssJailSettings;
import net.almerex.essence.settings.EssKitSettings;
import net.almerex.essence.settings.EssLocationSettings;
import net.almerex.essence.settings.EssPlayerSettings;
import net.almerex.essence.settings.EssTPASettings;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.WebhookReceiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The public calls of the helper classes, on players of the stand-in server.
 */
class HelpersTest extends ServerTest {
    Player alice;
    Player bob;

    @BeforeEach
    void join() {
        run("join Alice", "join Bob");
        alice = player("Alice");
        bob = player("Bob");
    }

    @Test
    void economyKeepsBalancesInThePlayersFile() {
        UUID id = alice.getUniqueId();
        Economy.addEconomy(id, 100.0);
        Economy.removeEconomy(id, 30.5);
        // 100.0 added and 30.5 removed leaves 69.5; reading it from disk expects every change to
        // be saved at once, not only held in memory.
        assertEquals(69.5, saved("players.yml").getDouble(id + ".balance"));
        Economy.setEconomy(id, 12.0);
        assertEquals(12.0, Economy.getEconomy(id));
        assertEquals(12.0, saved("players.yml").getDouble(id + ".balance"));
        // The default format groups thousands and keeps two decimals, so 1234.5 gives "1,234.50";
        // the pattern "0.0" gives "1234.5" without grouping.
        assertEquals("1,234.50", Economy.getFormat(1234.5));
        assertEquals("1234.5", Economy.setFormat(1234.5, "0.0"));
    }

    @Test
    void homesAreSetAndTeleportedTo() {
        EssHomeSettings.setHomeLocation(alice);
        run("tp Alice lobby 5 70 5");
        EssHomeSettings.setHomeNameLocation(alice, "base");
        // The confirmation is sent by setHomeNameLocation but only shows in this run's output.
        assertTrue(run("tp Alice world 9 70 9").contains("[Alice] §6Home §fbase§6 has been set"));
        EssHomeSettings.getHome(alice, "base");
        // With no lines, run just collects what getHome printed.
        String output = run();
        assertTrue(output.contains("[Alice] §6Teleporting §fbase") && output.contains("teleported to lobby 5.0 70.0 5.0"), output);
        EssHomeSettings.getHome(alice, "home");
        assertTrue(run().contains("teleported to world 0.5 65.0 0.5"));
    }

    @Test
    void jailTakesThePlayerAwayAndBackToWhereItStood() {
        // Bob stands in lobby 5 70 5 when setting the jail, so that spot becomes the jail.
        run("tp Bob lobby 5 70 5");
        EssJailSettings.setJailLocation(bob);
        run("tp Alice world 9 70 9");
        // The first argument is the player jailed, the second the one told; the same call again
        // frees Alice and returns her to world 9 70 9, where she stood when jailed.
        EssJailSettings.toggleJail(alice, bob);
        assertEquals("lobby", alice.getWorld().getName());
        assertTrue(run().contains("[Bob] §6You just jailed §fAlice"));
        EssJailSettings.toggleJail(alice, bob);
        assertEquals("world", alice.getWorld().getName());
        assertEquals(9.0, alice.getLocation().getX());
        String output = run();
        assertTrue(output.contains("[Alice] §6You got free") && output.contains("[Bob] Alice §6is no longer jailed"), output);
    }

    @Test
    void spawnAndWarpsAreStoredByName() {
        run("tp Alice lobby 5 70 5");
        EssLocationSettings.setSpawnLocation(alice);
        EssLocationSettings.setWarpLocation("arena", new Location(server.getWorld("world_nether"), 1, 2, 3));
        assertEquals("lobby", EssLocationSettings.getSpawnLocation().getWorld().getName());
        assertEquals(5.0, EssLocationSettings.getSpawnLocation().getX());
        assertEquals("world_nether", EssLocationSettings.getWarpLocation("arena").getWorld().getName());
        assertEquals(3.0, EssLocationSettings.getWarpLocation("arena").getZ());
        assertTrue(EssLocationSettings.locationExist("arena"));
        assertFalse(EssLocationSettings.locationExist("pvp"));
        // Names are expected in the order they were set, and locations.yml must hold just these
        // two top-level keys.
        assertEquals(List.of("spawn", "arena"), EssLocationSettings.getLocations());
        assertEquals(Set.of("spawn", "arena"), saved("locations.yml").getKeys(false));
    }

    @Test
    void randomTeleportLandsOnlyOnASafeTopBlock() {
        // Set only in memory, so the random teleport is expected to read the config object rather
        // than the file.
        EssConfig.get().set("rtp.spread", 2);
        World world = server.getWorld("world");
        // Water on three of the four columns with x and z in 0 or 1 leaves (1,1) as the only dry
        // spot the test expects for a spread of 2; the player lands on its centre, 1.5, at Y 65 on
        // top of the ground at 64.
        world.setType(0, 64, 0, Material.WATER);
        world.setType(0, 64, 1, Material.WATER);
        world.setType(1, 64, 0, Material.WATER);
        EssLocationSettings.newLocation(alice);
        assertEquals(List.of(1.5, 65.0, 1.5), List.of(alice.getLocation().getX(), alice.getLocation().getY(), alice.getLocation().getZ()));
        // With a GRASS_BLOCK at 65 and a GRASS plant at 66, the expected Y is 66: the plant is not
        // counted as ground, so the player stands in it on the block below.
        world.setType(1, 65, 1, Material.GRASS_BLOCK);
        world.setType(1, 66, 1, Material.GRASS);
        EssLocationSettings.newLocation(alice);
        assertEquals(66.0, alice.getLocation().getY());
        // The message gives block coordinates, X 1 and Z 1, not the 1.5 centre.
        assertTrue(run().contains("[Alice] §6Teleported to X:§f 1§6 Z:§f 1"));
    }

    @Test
    void playerStateTogglesAndRemembersTheLastWhisper() {
        EssPlayerSettings.setLastWhisper(alice, bob);
        assertTrue(EssPlayerSettings.hasLastWhisper(alice));
        // assertSame: the stored Player must be the very same object, not an equal one.
        assertSame(bob, EssPlayerSettings.getLastWhisper(alice));
        // Both flags start off, so each pair of toggles ends back at off.
        EssPlayerSettings.togglePVP(alice);
        assertTrue(EssPlayerSettings.hasPVP(alice));
        EssPlayerSettings.togglePVP(alice);
        assertFalse(EssPlayerSettings.hasPVP(alice));
        EssPlayerSettings.toggleFreeze(alice);
        assertTrue(EssPlayerSettings.isFrozen(alice));
        EssPlayerSettings.toggleFreeze(alice);
        assertFalse(EssPlayerSettings.isFrozen(alice));
    }

    @Test
    void teleportRequestsAreReadFromBothSidesAndRemoved() {
        // Alice is the sender and Bob the target; task id 5 is stored on the sender under
        // "tpa-task".
        EssTPASettings.addTPARequest(alice, bob, 5);
        assertSame(bob, EssTPASettings.getTPATarget(alice));
        assertSame(alice, EssTPASettings.getTPASender(bob));
        assertEquals(5, EssTPASettings.getTask(alice, "tpa-task"));
        EssTPASettings.removeTPARequest(alice, bob);
        // A single removeTPARequest must clear the sender's side, the target's side and the
        // sender's task.
        assertFalse(EssTPASettings.hasSentTPARequest(alice) || EssTPASettings.hasTask(alice, "tpa-task") || EssTPASettings.hasTPARequest(bob));
    }

    @Test
    void kitsComeFromTheConfigAndAnUnknownKitGivesNothing() {
        // The starter kit comes from the bundled config.yml: one stone sword and 16 bread.
        assertEquals(List.of(new ItemStack(Material.STONE_SWORD, 1), new ItemStack(Material.BREAD, 16)), EssKitSettings.getKit("starter"));
        EssConfig.get().set("first-time-join.kit", "none");
        assertTrue(run("join Carl").contains("[Carl] §6Welcome §fCarl§6 to the server for the first time!"));
        assertEquals(0, player("Carl").getInventory().getContents().length);
    }

    @Test
    void discordNoticesGoToTheWebhookOnlyWhenItIsSet() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; every posted content string goes into the
        // queue.
        HttpServer receiver = WebhookReceiver.start(0, received::add);
        try {
            run("quit Bob", "join Bob", "die Bob");
            // No webhook URL is set yet, so nothing may arrive within one second.
            assertNull(received.poll(1, TimeUnit.SECONDS));
            // Set in memory only; send reads the URL on every call, so the change applies at once.
            EssConfig.get().set("discord.webhook", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/hook");
            run("quit Bob", "join Carl", "die Carl");
            // The quotes and backslash check that the JSON escaping round-trips to exactly this
            // text.
            EssDiscord.playerDeath("Carl", "Carl said \"\\o/\"");
            // Each post runs on its own thread, so arrival order is not fixed and the four notices
            // are compared as a set; each poll waits up to five seconds.
            Set<String> notices = Set.of(received.poll(5, TimeUnit.SECONDS), received.poll(5, TimeUnit.SECONDS),
                    received.poll(5, TimeUnit.SECONDS), received.poll(5, TimeUnit.SECONDS));
            assertEquals(Set.of("Bob left the server", "Carl joined the server", "Carl died", "Carl said \"\\o/\""), notices);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            receiver.stop(0);
        }
    }
}

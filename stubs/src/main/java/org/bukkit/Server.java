// Stand-in for a Minecraft server running the Bukkit API: loads plug-in jars and fires server events from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, whereas in Bukkit, Server is an interface that the server software implements.
 */
public class Server {
    private final File root;
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);

    /** A server whose plug-ins keep their data under root/plugins/, printing what people on it see to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        worlds.put("world", new World("world", World.Environment.NORMAL));
        worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
        worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
        worlds.put("lobby", new World("lobby", World.Environment.NORMAL));
        Bukkit.server = this;
    }

    /** java -jar bukkit-standin.jar PLUGIN.jar...: loads the plug-ins, then runs one typed line after another. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.run(line)) {
            // one event a line
        }
    }

    /** Reads plugin.yml through the loader, creates its main class with the data folder plugins/NAME/ and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Only onEnable is called, whereas a real server calls onLoad before onEnable, so work a
        // plug-in does in onLoad never runs here.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + description.get("name")));
        plugin.onEnable();
        print("[server] enabled " + description.get("name") + " " + description.get("version"));
    }

    /** Runs one typed line; false once the line is stop. */
    public boolean run(String line) {
        String[] word = line.trim().split("\\s+");
        try {
            switch (word[0]) {
                case "join" -> join(word[1], word.length > 2 ? UUID.fromString(word[2]) : null);
                case "quit" -> quit(online(word[1]));
                case "die" -> broadcast(pluginManager.callEvent(new PlayerDeathEvent(online(word[1]), word[1] + " died")).getDeathMessage());
                case "respawn" -> pluginManager.callEvent(new PlayerRespawnEvent(online(word[1])));
                case "tp" -> online(word[1]).teleport(new Location(getWorld(word[2]), Double.parseDouble(word[3]),
                        Double.parseDouble(word[4]), Double.parseDouble(word[5])), TeleportCause.COMMAND);
                case "target" -> {
                    EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(new Entity(EntityType.ZOMBIE), online(word[1]));
                    pluginManager.callEvent(event);
                    print("[server] a zombie targets " + word[1] + (event.isCancelled() ? ": cancelled" : ""));
                }
                case "perm" -> known(word[1], null).permissions.add(word[2]);
                case "stop" -> {
                    return false;
                }
                case "" -> { }
                default -> print("[server] unknown line: " + line);
            }
        } catch (RuntimeException e) {
            print("[server] cannot run '" + line + "': " + e);
        }
        return true;
    }

    private void join(String name, UUID uuid) {
        Player player = known(name, uuid);
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[server] " + name + " was refused: " + login.getKickMessage());
            return;
        }
        online.add(player);
        broadcast(pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game")).getJoinMessage());
    }

    private void quit(Player player) {
        PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        online.remove(player);
        broadcast(quit.getQuitMessage());
    }

    /** The one Player of this UUID (without one, the name's offline-mode UUID), named as it logs in now. */
    private Player known(String name, UUID uuid) {
        UUID id = uuid != null ? uuid : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = players.computeIfAbsent(id, key -> new Player(this, key, new Location(getWorld("world"), 0.5, 65, 0.5)));
        player.name = name;
        return player;
    }

    private Player online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void broadcast(String message) {
        if (message != null) {
            online.forEach(player -> player.sendMessage(message));
            console.sendMessage(message);
        }
    }

    /** Prints one line of what people on this server see. */
    public void print(String line) {
        out.println(line);
    }

    public Player getPlayer(UUID uuid) {
        Player player = players.get(uuid);
        return online.contains(player) ? player : null;
    }

    public Player getPlayerExact(String name) {
        // Case-sensitive here, unlike Bukkit's getPlayerExact, which ignores case.
        return online.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot copy, unlike Bukkit's getOnlinePlayers, which returns a live view of the
        // online players.
        return List.copyOf(online);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}

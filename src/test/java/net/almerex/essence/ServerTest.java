package net.almerex.essence;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary folder and loads Essence from plugin.yml, as the
 * server loads the plug-in jar.
 */
abstract class ServerTest {
    /**
     * A new temporary folder for each test, so every test starts with no plug-in files and sees
     * the first-start copies.
     */
    @TempDir
    Path dir;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // Autoflush, so each print is in the buffer before run reads it.
        server = new Server(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        // plugin.yml is found on the test class path, as it would be in the jar.
        server.load(getClass().getClassLoader());
    }

    /** Runs the typed lines and returns all that was printed since the last run, theirs included. */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // Reset so the next run returns only its own output.
        out.reset();
        // Any "could not pass" line fails the calling test.
        assertFalse(printed.contains("[server] could not pass"), printed);
        return printed;
    }

    Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** A file of plugins/Essence/ as it stands on disk. */
    FileConfiguration saved(String file) {
        // Read from disk, not from memory, so it shows only what save() wrote.
        return YamlConfiguration.loadConfiguration(dir.resolve("plugins/Essence/" + file).toFile());
    }
}

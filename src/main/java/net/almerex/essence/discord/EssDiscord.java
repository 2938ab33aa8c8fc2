package net.almerex.essence.discord;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import net.almerex.essence.config.EssConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Posts join, quit and death notices to the Discord webhook whose URL is config.yml's
 * "discord.webhook"; an empty URL sends nothing.
 */
public class EssDiscord {
    private static final HttpClient client = HttpClient.newHttpClient();

    public static void playerJoin(Player player) {
        send(player.getName() + " joined the server");
    }
    public static void playerQuit(Player player) {
        send(player.getName() + " left the server");
    }
    public static void playerDeath(String name, String deathMessage) {
        send(deathMessage);
    }
    /**
     * Sends {"content": "..."} on a thread of its own, off the server thread; a failed
     * post is reported on the console and does not stop the event.
     */
    private static void send(String content) {
        // Read on every notice, so a webhook set while the server runs applies to the next one.
        String webhook = EssConfig.get().getString("discord.webhook");
        if (webhook == null || webhook.isEmpty()) return;
        // Backslashes are doubled before quotes are escaped, or the backslash added before a quote
        // would be doubled too: Carl said "\o/" becomes Carl said \"\\o/\".
        String json = "{\"content\": \"" + content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        // A new thread per notice, so notices can arrive in any order.
        new Thread(() -> {
            try {
                // A malformed URL makes URI.create throw IllegalArgumentException, which is
                // reported like a failed post.
                client.send(HttpRequest.newBuilder(URI.create(webhook)).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.discarding());
            } catch (IOException | InterruptedException | IllegalArgumentException e) {
                Bukkit.getConsoleSender().sendMessage("Discord notice failed: " + e);
            }
        }).start();
    }
}

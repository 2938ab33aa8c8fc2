// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.scheduler;

import org.bukkit.Server;

public class BukkitScheduler {
    private final Server server;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public void cancelTask(int taskId) {
        // Cancels nothing, only prints; Bukkit stops the task.
        server.print("[server] task " + taskId + " cancelled");
    }
}

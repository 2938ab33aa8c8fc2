// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    public void sendMessage(String message) {
        server.print("[console] " + message);
    }
}

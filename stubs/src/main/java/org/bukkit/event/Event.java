// Stand-in for the Bukkit API (no registry serves it).
// Cancelling is kept here for every event; the stand-in only honours it where Bukkit does.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

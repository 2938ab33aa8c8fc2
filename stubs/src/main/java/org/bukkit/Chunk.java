// Stand-in for the Bukkit API (no registry serves it): the stand-in's worlds are always loaded.
package org.bukkit;

public class Chunk {
    /**
     * Always true; Bukkit's reports a failed load.
     */
    public boolean load() {
        return true;
    }
}

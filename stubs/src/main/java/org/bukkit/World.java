// Stand-in for the Bukkit API (no registry serves it): a flat world, GRASS_BLOCK at y 64 and below, AIR above.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Map<List<Integer>, Material> changed = new HashMap<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Material getType(int x, int y, int z) {
        return changed.getOrDefault(List.of(x, y, z), y <= 64 ? Material.GRASS_BLOCK : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(List.of(x, y, z), type);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The highest block that is not AIR. */
    public Block getHighestBlockAt(int x, int z) {
        int y = 319;
        while (y > -64 && getType(x, y, z) == Material.AIR) {
            y--;
        }
        return getBlockAt(x, y, z);
    }
}

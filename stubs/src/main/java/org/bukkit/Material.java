// Stand-in for the Bukkit API (no registry serves it): the materials that Essence and its config name.
package org.bukkit;

/**
 * Far fewer constants than Bukkit.
 */
public enum Material {
    AIR, GRASS_BLOCK, GRASS, WATER, STONE_SWORD, BREAD
}

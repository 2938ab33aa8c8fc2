// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type, int amount) {
}

package net.almerex.essence.settings;

import java.util.ArrayList;
import java.util.List;

import net.almerex.essence.config.EssConfig;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Kits live in config.yml under "kits.<name>", one "MATERIAL AMOUNT" line per item.
 */
public class EssKitSettings {
    /**
     * A kit that config.yml does not list has no lines, so it gives no items.
     */
    public static List<ItemStack> getKit(String kit) {
        List<ItemStack> items = new ArrayList<>();
        for (String line : EssConfig.get().getStringList("kits." + kit)) {
            // A line reads like "BREAD 16": Material.valueOf needs the exact constant name and
            // throws on any other, and a line with no amount throws too.
            String[] item = line.split(" ");
            items.add(new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1])));
        }
        return items;
    }
}

// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player owner;
    private final List<ItemStack> contents = new ArrayList<>();

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    /** Adds the items and shows the owner what it got. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            // No slot limit or stacking, unlike Bukkit.
            contents.add(item);
            owner.getServer().print("[server] " + owner.getName() + " gets " + item.amount() + " " + item.type());
        }
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}

// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.entity;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType type) {
        super(type);
    }
}

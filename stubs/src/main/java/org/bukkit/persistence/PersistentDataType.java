// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<Float> FLOAT = new PersistentDataType<>(Float.class);
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>(Double.class);
}

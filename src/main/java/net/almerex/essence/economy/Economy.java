/*
 * Keeps each player's balance under the key "<uuid>.balance" in the shared player config, saves
 * after every change, and formats amounts as text.
 */
package net.almerex.essence.economy;

import java.text.DecimalFormat;
import java.util.UUID;

import net.almerex.essence.config.EssPlayerConfig;

public class Economy {
    public static double getEconomy(UUID uuid) {
        return EssPlayerConfig.get().getDouble(uuid + ".balance");
    }
    public static void addEconomy(UUID uuid, Double amount) {
        // Adding the stored value to the amount works for negative amounts too; a null amount
        // throws on unboxing.
        double balance = amount + EssPlayerConfig.get().getDouble(uuid + ".balance");
        EssPlayerConfig.get().set(uuid + ".balance", balance);
        EssPlayerConfig.save();
    }
    public static void removeEconomy(UUID uuid, Double amount) {
        // Subtraction is not clamped, so 5.00 minus 8.00 stores -3.0.
        double balance = EssPlayerConfig.get().getDouble(uuid + ".balance") - amount;
        EssPlayerConfig.get().set(uuid + ".balance", balance);
        EssPlayerConfig.save();
    }
    public static void setEconomy(UUID uuid, Double amount) {
        EssPlayerConfig.get().set(uuid + ".balance", amount);
        EssPlayerConfig.save();
    }
    public static String getFormat(Double amount) {
        // Groups thousands and keeps two decimals, so 1234.5 becomes "1,234.50" with
        // default-locale separators.
        return new DecimalFormat("#,##0.00").format(amount);
    }
    public static String setFormat(Double amount, String pattern) {
        return new DecimalFormat(pattern).format(amount);
    }
}

package net.almerex.essence.economy;

import java.text.DecimalFormat;
import java.util.UUID;

import net.almerex.essence.config.EssPlayerConfig;

/**
 * Balances live in EssPlayerConfig under the key "<uuid>.balance"; every write saves the whole
 * file at once, so each call costs a disk write.
 */
public class Economy {
    public static double getEconomy(UUID uuid) {
        return EssPlayerConfig.get().getDouble(uuid + ".balance");
    }
    public static void addEconomy(UUID uuid, Double amount) {
        double balance;
        // Auto-unboxing the Double throws NullPointerException on a null amount; a missing balance
        // reads as 0.0, so first deposit just stores the amount.
        balance = amount + EssPlayerConfig.get().getDouble(uuid + ".balance");
        EssPlayerConfig.get().set(uuid + ".balance", balance);
        EssPlayerConfig.save();
    }
    public static void removeEconomy(UUID uuid, Double amount) {
        double balance;
        // No floor check: removing more than the balance stores a negative value.
        balance = EssPlayerConfig.get().getDouble(uuid + ".balance") - amount;
        EssPlayerConfig.get().set(uuid + ".balance", balance);
        EssPlayerConfig.save();
    }
    public static void setEconomy(UUID uuid, Double amount) {
        EssPlayerConfig.get().set(uuid + ".balance", amount);
        EssPlayerConfig.save();
    }
    public static String getFormat(Double amount) {
        DecimalFormat balance;
        // Groups thousands and keeps two decimals, so 1234.5 formats as "1,234.50".
        balance = new DecimalFormat("#,##0.00");
        String balanceFormat;
        balanceFormat = balance.format(amount);
        return balanceFormat;
    }
    public static String setFormat(Double amount, String string) {
        DecimalFormat balance;
        balance = new DecimalFormat(string);
        String balanceFormat;
        balanceFormat = balance.format(amount);
        return balanceFormat;
    }
}

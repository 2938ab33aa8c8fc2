/*
 * Declares no fields or methods, so it holds no vanish settings itself.
 */
package net.almerex.essence.settings;

public class VanishSettings {
}

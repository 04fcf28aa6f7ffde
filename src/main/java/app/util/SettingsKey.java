/*
 * Single-constant key type passed with item action callbacks.
 */
package app.util;

public enum SettingsKey {
    APPSETTINGS
}

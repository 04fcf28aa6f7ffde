/*
 * Receives item actions keyed by SettingsKey and item clicks by position.
 */
package app.listeners;

import app.util.SettingsKey;

public interface ItemActionListener {

    void onItemAction(SettingsKey key, Object object);
    void onItemClick(int position);
}

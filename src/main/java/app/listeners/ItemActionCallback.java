package app.listeners;

import app.util.SettingsKey;

import java.util.ArrayList;

/**
 * Callbacks from list items. onItemClick passes a whole item list, while onItemClickList passes
 * only a section key, its title and the language.
 */
public interface ItemActionCallback {

    void onItemAction(SettingsKey key, Object object);
    void onItemClick(ArrayList<Object> items, String title, String img, long stamp);
    void onItemClickList(int key, String title, String language);

    void showProgress(boolean show);
}

package app.listeners;

import app.util.SettingsKey;

import java.util.ArrayList;

/**
 * Callbacks from list items. onItemClick passes a whole item list, while onItemClickList passes
 * only a position and names.
 */
public interface ItemActionCallback {

    void onItemAction(SettingsKey key, Object object);
    void onItemClick(ArrayList<Object> items, String title, String img, long adapterPosition);
    void onItemClickList(int position, String arrayName, String text);

    void showProgress(boolean show);
}

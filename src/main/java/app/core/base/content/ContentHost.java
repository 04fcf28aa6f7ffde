/*
 * Holds the nested listener type that dialogs cast their host activity to when they report a
 * choice.
 */
package app.core.base.content;

/**
 * Callbacks from content screens and dialogs to the activity that hosts them.
 */
public interface ContentHost {

    /**
     * Receives the item the user picked, e.g. the group chosen in the group filter dialog.
     */
    interface Listener {
        void onItemClick(String item);
    }
}

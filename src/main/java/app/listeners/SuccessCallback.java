/*
 * Signals completion, either bare or with an item list and extra value.
 */
package app.listeners;

import java.util.ArrayList;

public interface SuccessCallback {
    void onSuccessfully();
    void onSuccessfully(ArrayList<Object> items, Object extra);
}

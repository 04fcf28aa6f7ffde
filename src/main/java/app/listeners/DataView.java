/*
 * Callbacks through which a screen receives loaded items, progress state and messages.
 */
package app.listeners;

import java.util.ArrayList;

public interface DataView {

    void showProgress(boolean show);
    void showMessage(String message);
    void setData();
    void setData(ArrayList<Object> items, Object extra);
}

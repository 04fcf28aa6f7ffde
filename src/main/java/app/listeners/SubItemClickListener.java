/*
 * Reports item clicks by id, and sub-clicks by id plus position.
 */
package app.listeners;

public interface SubItemClickListener {

    void onItemSubClick(int id, int position);
    void onItemClick(int id);
}

/*
 * Presenter requests for loading items by page, search term, main list or server in one language,
 * plus launchView and onDestroy.
 */
package app.listeners;

public interface ItemPresenter {

    void getItemsFromDB(int idPage, String language);
    void getPageItemsFromDB(String language);
    void getSearchItemsFromDB(String term, int idPage, String language);
    void getMainItemsFromDB(int idPage, String language);
    void getItemsFromServer(String language);

    void launchView(int[] items, String language);

    void onDestroy();
}

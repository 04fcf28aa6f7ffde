/*
 * Storage contract in which each read hands its results to a SuccessCallback rather than returning
 * them, writes take an untyped Object, and two bulk deletes clear main and ranks items.
 */
package app.listeners;

public interface DatabaseOperations {

    void getItemsFromDB(SuccessCallback callback, int type, String language);

    void getPageItemsFromDB(SuccessCallback callback, String language);

    void getSearchItemsFromDB(SuccessCallback callback, String term, int type, String language);

    void insertItem(Object object);

    void updateItem(Object object);

    void deleteItem(Object object);

    void getMainItemsFromDB(SuccessCallback callback, int type, String language);

    void insertMainItem(Object object);

    void deleteAllMainItem();

    void deleteAllRanksItem();
}

/*
 * Sits between a DataView and the ranks database. Each get method shows progress and passes itself
 * to the database as the SuccessCallback. The database answers through onSuccessfully(items,
 * extra), which hides progress and hands the results to the view. The server path rewrites the
 * local table from Firestore, then calls the no-argument onSuccessfully, which tells the view to
 * reload without passing it items.
 */
package app.lib.ranks.presenter;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import app.listeners.DataView;
import app.listeners.ItemPresenter;
import app.listeners.SuccessCallback;
import app.model.Ranking;
import app.ranks.db.RanksDatabaseHelper;

import java.util.ArrayList;

/**
 * Loads the view's items from the ranks database and hands them to view.setData; the ranks can be
 * replaced by those of the server's "ranks" collection.
 */
public class ItemsPresenter implements ItemPresenter, SuccessCallback {

    public DataView view;
    /**
     * Opened with the activity's context and closed in onDestroy, so the view must call onDestroy
     * when it goes away.
     */
    public RanksDatabaseHelper database;

    public ItemsPresenter(Activity activity, DataView view) {
        this.view = view;
        this.database = new RanksDatabaseHelper(activity);
    }

    @Override
    public void getItemsFromDB(int idPage, String language) {
        view.showProgress(true);
        database.getItemsFromDB(this, idPage, language);
    }

    @Override
    public void getPageItemsFromDB(String language) {
        view.showProgress(true);
        database.getPageItemsFromDB(this, language);
    }

    @Override
    public void getSearchItemsFromDB(String term, int idPage, String language) {
        view.showProgress(true);
        database.getSearchItemsFromDB(this, term, idPage, language);
    }

    @Override
    public void getMainItemsFromDB(int idPage, String language) {
        view.showProgress(true);
        database.getMainItemsFromDB(this, idPage, language);
    }

    /**
     * Replaces the local ranks with the documents of the server's "ranks" collection, then
     * reloads the view; a failed read is shown as a message and leaves the ranks as they were.
     */
    @Override
    public void getItemsFromServer(String language) {
        view.showProgress(true);
        FirebaseFirestore.getInstance().collection("ranks").get().addOnCompleteListener(task -> {
            // Hidden before the outcome is checked, so both the failure path and the success path
            // end with progress off.
            view.showProgress(false);
            if (!task.isSuccessful()) {
                view.showMessage(task.getException().getMessage());
                return;
            }
            // All local ranks are deleted before any insert, so afterwards the table holds only
            // server rows. The delete happens only once the read has succeeded.
            database.deleteAllRanksItem();
            for (QueryDocumentSnapshot document : task.getResult()) {
                // RanksType and RanksGrade are read as Long and narrowed to int, while STAMP stays
                // a long.
                database.insertItem(new Ranking(document.getString("RanksTitle"),
                        document.getString("RanksDescription"), document.getString("RanksImage"),
                        document.getLong("RanksType").intValue(), document.getString("RanksStructure"),
                        document.getString("Language"), document.getString("RanksGorup"),
                        document.getString("RanksContent"), document.getLong("RanksGrade").intValue(),
                        document.getLong("STAMP")));
            }
            // Called directly once all inserts have finished, so the view reloads from the
            // rewritten table.
            onSuccessfully();
        });
    }

    /** Nothing calls it: the views load their items through the other members. */
    @Override
    public void launchView(int[] items, String language) {
    }

    @Override
    public void onDestroy() {
        database.close();
    }

    @Override
    public void onSuccessfully() {
        view.setData();
    }

    @Override
    public void onSuccessfully(ArrayList<Object> items, Object extra) {
        view.showProgress(false);
        view.setData(items, extra);
    }
}

/*
 * A search screen for rankings that shows results in a grid. Typing in the SearchView runs
 * searchItem on every text change, which clears the adapter and asks the ItemsPresenter to query
 * the database for the text and country language. setData(items, key) refills the adapter through
 * addItemFromSeparatorByType. The grid's column count depends on orientation and panel mode and is
 * recomputed through setConfiguration. Tapping a result passes the whole result list to
 * callbacksClick.
 */
package ru.ralvadex.ranksbritish.Fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import c.d.b.a.a.q.j;

import app.adapters.SearchAdapter;
import app.lib.ranks.presenter.ItemsPresenter;
import app.lib.ranks.settings.BaseFragment;
import app.listeners.ItemActionListener;
import app.model.Ranking;
import app.model.TitleSeparator;
import app.util.DisplayUtils;
import app.util.SettingsKey;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.ranksbritish.R;

public class SearchFragment extends BaseFragment {
    public SearchAdapter searchAdapter;
    public SearchView   searchSearchView;

    /**
     * Builds the arguments read back in onCreateView, so the three keys here must match the keys
     * used there.
     */
    public static Bundle newInstanceBundle(boolean twoPanel, String countryLanguage, boolean disableAds) {
        Bundle arguments = new Bundle();
        arguments.putString("COUNTRY_LANGUAGE", countryLanguage);
        arguments.putBoolean("MytwoPanel", twoPanel);
        arguments.putBoolean("DISABLE_ADS", disableAds);
        return arguments;
    }

    /**
     * Search runs on each text change rather than on submit; returning false from submit leaves
     * the submit to the SearchView's default handling.
     */
    public SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String str) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String str) {
            searchItem(str, countryLanguage);
            return true;
        }
    };

    private void setSearchViewFocus(boolean setFocus) {
        if (searchSearchView != null && setFocus == false) {
            searchSearchView.setQuery("", false);
            searchSearchView.clearFocus();
            searchSearchView.setIconified(true);
        } else {
            searchSearchView.setQuery("", true);
            searchSearchView.setFocusable(true);
            searchSearchView.setIconified(false);
        }
    }

    @Override
    public void closeBanner(boolean disable_ads) {
        this.disable_ads = disable_ads;
        setData();
    }

    /**
     * Ads go into the adapter, not into translatedItems, at indexes counting down from the list
     * size; for example, 32 items and 3 ads give inserts at 32, 17 and 2, and the loop stops early
     * once every ad has been used.
     */
    @Override
    public void insertAdsInItems(List<Object> translatedItems) {
        if (mNativeAds.size() <= 0 || translatedItems == null) { return; }
        // one ad every 15 positions, starting from the end of the list
        for (int i = 0, index = translatedItems.size(); index >= 0; i++, index = index - 15) {
            searchAdapter.itemsAdd(index, mNativeAds.get(i));
            if (i + 1 >= mNativeAds.size()) { break; }
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first because setConfiguration needs twoPanel to pick the column
        // count.
        Bundle args = getArguments();
        countryLanguage = args.getString("COUNTRY_LANGUAGE");
        twoPanel = args.getBoolean("MytwoPanel");
        disable_ads = args.getBoolean("DISABLE_ADS", false);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // recyclerView and searchAdapter must exist before setConfiguration, which sets the layout
        // manager on the view, and the span lookup it installs reads items from the adapter.
        recyclerView = view.findViewById(R.id.recyclerViewSearch);
        searchAdapter = new SearchAdapter(mActivity);
        searchAdapter.setIsEmptyType(1);

        Configuration configuration = getResources().getConfiguration();
        setConfiguration(configuration);

        recyclerView.setAdapter(searchAdapter);
        // A click is passed on with every adapter item, the search hint as title and the clicked
        // Ranking's timestamp; it is ignored when no callbacksClick is set.
        searchAdapter.setOnItemClickListener(new ItemActionListener() {
            @Override public void onItemAction(SettingsKey key, Object value) { }
            @Override
            public void onItemClick(int position) {
                if (callbacksClick != null) {
                    Ranking ranking = (Ranking) searchAdapter.getItem(position);
                    callbacksClick.onItemClick(searchAdapter.getItems(), getString(R.string.search_hint), "", ranking.getTimeStamp());
                }
            }
        });

        searchSearchView = view.findViewById(R.id.searchSearchView);
        searchSearchView.setOnQueryTextListener(onQueryTextListener);
        searchSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the result list, so old results are not shown under a new
                // query.
                if (hasFocus) {
                    searchAdapter.itemsRemoveAll();
                }
            }
        });

        // The presenter is created before setData and before any query can reach searchItem, which
        // calls it.
        presenter = new ItemsPresenter(mActivity, this);
        setData();
        setSearchViewFocus(true);
        setupSearchView(searchSearchView);

        return view;
    }

    @Override
    public void searchItem(String searchFor, String countryLanguage) {
        if (searchAdapter == null) { return;}
        searchAdapter.itemsRemoveAll();
        // Empty text leaves the list cleared and switches the adapter to empty type 1 without
        // querying.
        if (searchFor.isEmpty()) {
            searchAdapter.setIsEmptyType(1);
            return;
        }
        presenter.getSearchItemsFromDB(searchFor, 1, countryLanguage);
        searchAdapter.setSearchText(searchFor);
        searchAdapter.setIsEmptyType(0);
    }

    @Override
    public void setConfiguration(Configuration configuration) {
        int columnsCount = 0;
        // Columns are the display's base count plus an offset; with a base of 2, landscape gives 7
        // in single-panel and 4 in two-panel mode, and portrait gives 5. Other orientations return
        // and keep the current layout manager.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnsCount = DisplayUtils.getDisplayColumns(mActivity) + (twoPanel ? 2 : 5);
        } else
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnsCount = DisplayUtils.getDisplayColumns(mActivity) + 3;
        } else {
            return;
        }
        setupGridLayoutManager(columnsCount);
    }

    @Override
    public void setData() {

    }

    @Override
    public void setData(ArrayList<Object> items, Object key) {
        if (searchAdapter == null) {
            return;
        }
        searchAdapter.itemsRemoveAll();
        for (int i = 0; i < items.size(); i++) {
            searchAdapter.addItemFromSeparatorByType(items.get(i), key);
        }
        showProgress(false);
    }

    @Override
    public void setGroupType(String groupType) {

    }

    @Override
    public void setLanguage(String language) { countryLanguage = language; getArguments().putString("COUNTRY_LANGUAGE", countryLanguage); setData(); }

    @Override
    public void setSearchText(String search) {
        // Not submitted: the text change runs the search, and a submit would send the search intent again.
        searchSearchView.setQuery(search, false);
    }

    @Override
    public void setupGridLayoutManager(final int columnsCount) {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, columnsCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first position, TitleSeparator items and j items span the full row; every
                // other item takes one column.
                int spanSize = 1;
                if (position == 0) { spanSize = columnsCount;}
                else if (searchAdapter.getItem(position) instanceof TitleSeparator || searchAdapter.getItem(position) instanceof j) { spanSize = columnsCount;}
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setupSearchView(SearchView searchView) {
        // Links the SearchView to the searchable configuration of the host activity's component.
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity.getComponentName()));
    }

    @Override
    public void updateRanks() {
        // Refreshing ranks fetches from the server for the current country language.
        presenter.getItemsFromServer(countryLanguage);
    }
}

/*
 * Shows the ranks of one section in a RecyclerView grid, with a header at position 0, full-width
 * separators and, unless ads are disabled, native ads. The section key, language, two-panel flag
 * and ads flag arrive as arguments. onCreateView reads them, builds the adapter and grid, then
 * asks the ItemsPresenter for the section's items. setData(items, obj) refills the adapter and
 * passes the list to loadNativeAds. Language and ads changes are written back into the arguments,
 * so a recreated view reads the new values.
 */
package ru.ralvadex.ranksbritish.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.lib.ranks.adapter.RanksAdapter;
import app.listeners.ItemActionListener;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;
import app.lib.ranks.presenter.ItemsPresenter;
import app.lib.ranks.settings.BaseFragment;
import app.util.DisplayUtils;
import app.util.SettingsKey;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.ranksbritish.R;

public class RanksListFragment extends BaseFragment {

    public RanksAdapter ranksAdapter;
    public Section mainData;
    /**
     * Section key from the MyKeyRanks argument, used for database loads and searches.
     */
    public int key;

    public static RanksListFragment newInstance(int key, boolean twoPanel, String countryLanguage, boolean disable_ads) {

        Bundle args = new Bundle();
        args.putInt("MyKeyRanks", key);
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putBoolean("MytwoPanel", twoPanel);
        args.putBoolean("DISABLE_ADS", disable_ads);
        RanksListFragment fragment = new RanksListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle newInstanceBundle(int key, boolean twoPanel, String countryLanguage, boolean disable_ads) {

        Bundle args = new Bundle();
        args.putInt("MyKeyRanks", key);
        args.putString("COUNTRY_LANGUAGE", countryLanguage);
        args.putBoolean("MytwoPanel", twoPanel);
        args.putBoolean("DISABLE_ADS", disable_ads);
        return args;
    }

    public RanksListFragment() {
    }

    @Override
    public void closeBanner(boolean disable_ads) {
        // Storing the flag in the arguments as well means a recreated view, which reads
        // DISABLE_ADS in onCreateView, keeps the new value.
        this.disable_ads = disable_ads;
        getArguments().putBoolean("DISABLE_ADS", disable_ads);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        key = bundle.getInt("MyKeyRanks");
        countryLanguage = bundle.getString("COUNTRY_LANGUAGE");
        twoPanel = bundle.getBoolean("MytwoPanel");
        // A missing DISABLE_ADS defaults to false, so ads are shown.
        disable_ads = bundle.getBoolean("DISABLE_ADS",false);

        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewCode);

        // The adapter and recyclerView must be set before setConfiguration: the layout manager is
        // attached to recyclerView, and its span lookup asks the adapter for item types.
        ranksAdapter = new RanksAdapter(mActivity);

        setConfiguration(getResources().getConfiguration());
        recyclerView.setAdapter(ranksAdapter);
        ranksAdapter.setOnItemClickListener(onitemClick);

        // The presenter is created before setData, which loads through it.
        presenter = new ItemsPresenter(mActivity, this);
        setData();
        return view;
    }

    @Override
    public void updateRanks() {
        // Fetches fresh ranks from the server for the current language.
        presenter.getItemsFromServer(countryLanguage);
    }

    @Override
    public void searchItem(String key,String type_key) {
        // Searches are ignored before onCreateView creates the adapter. Otherwise the adapter is
        // emptied, and results are requested for the query, this section's key (this.key, since
        // the parameter named key shadows it) and the type.
        if(ranksAdapter == null) return;
        ranksAdapter.itemsRemoveAll();
        presenter.getSearchItemsFromDB(key, this.key,type_key);
        ranksAdapter.setSearchText(key);
    }

    @Override
    public void setData() {
        // Guards calls made before onCreateView, for example setLanguage on a page not yet built;
        // the new language is already in the arguments and is used when the view is created.
        if(ranksAdapter == null) return;
        ranksAdapter.itemsRemoveAll();
        presenter.getItemsFromDB(key,countryLanguage);
    }

    @Override
    public void setData(ArrayList<Object> items, Object Obj) {
        if(ranksAdapter == null) return;
        ranksAdapter.itemsRemoveAll();
        // The loaded items replace the adapter contents one by one, in list order.
        for (int i = 0; i < items.size(); i++) {
            ranksAdapter.itemsAdd(items.get(i));
        }

        // A non-Section Obj keeps the previous mainData, which stays null until a Section arrives.
        if (Obj instanceof Section){
            mainData=((Section) Obj);
        }
        // A plain load clears any search text; the header is added for mainData and the progress
        // indicator is hidden.
        ranksAdapter.setSearchText("");
        ranksAdapter.addHeaderItem(mainData);
        showProgress(false);

        // With ads disabled nothing more happens. Otherwise the ad list is created once and
        // emptied on later loads before new ads are requested.
        if (disable_ads) return;
        if (mNativeAds==null){
            mNativeAds=new ArrayList<>();
        }else{
            mNativeAds.clear();
        }
        loadNativeAds(new c.d.b.a.a.c_2.a_2(mActivity, mActivity.getString(R.string.adNativeSubID)), items);
    }

    @Override
    public void insertAdsInItems(List<Object> items) {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Working from the end keeps the earlier positions valid, because each insertion only
        // shifts the items after it. For example, 40 items and 3 ads put ads at 40, 25 and 10;
        // with 2 ads, at 40 and 25.
        int counter = 0;
        // Insert native ads starting at the end of the list, one every 15 items,
        // until there are no native ads left; none goes before the header at position 0
        for (int i = items.size(); i > 0; i = i - 15) {
            ranksAdapter.itemsAdd(i,mNativeAds.get(counter));
            counter++;
            // Stop when the native ads run out, to avoid an index out of bounds exception.
            if (counter >= mNativeAds.size()) {
                return;
            }
        }
    }

    // =================================== OnClick item listener ====================================
    public ItemActionListener onitemClick = new ItemActionListener() {
        @Override
        public void onItemClick(int position)  {
            if(callbacksClick != null && mainData!= null) {
                // Needs both a listener and a loaded section. The tapped item is taken as a
                // Ranking, and the callback gets the whole adapter list, the section title and
                // logo, and the item's timestamp.
                Ranking currentItem= (Ranking) ranksAdapter.getItem(position);
                callbacksClick.onItemClick(ranksAdapter.getItems(), mainData.getTitle(), mainData.getLogo(), currentItem.getTimeStamp());
            }
        }

        @Override
        public void onItemAction(SettingsKey action, Object value) {

        }
    };

    /**
     * Group filtering has no effect on this list.
     */
    @Override
    public void setGroupType(String groupType) {
    }

    @Override
    public void setLanguage(String countryLanguage) {
        this.countryLanguage=countryLanguage;
        // Written to the arguments as well, so a rebuilt view loads in the new language; the list
        // is then reloaded.
        this.getArguments().putString("COUNTRY_LANGUAGE",countryLanguage);
        setData();
    }

    @Override
    public void setConfiguration(Configuration newConfig){
        int columns=0;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape adds one column unless two panels share the screen; for example, 2
                // display columns give 3 with one panel and 2 in two-panel mode.
                columns = DisplayUtils.getDisplayColumns(mActivity)+(twoPanel?0:1);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                columns = DisplayUtils.getDisplayColumns(mActivity);
                break;
            // Other orientation values leave the current layout manager in place.
            default:
                return;
        }
        setupGridLayoutManager(columns);
    }

    /*
     * setupGridLayoutManager
     * init setSpanSizeLookup: the header and separators span all columns
     *
     * */
    @Override
    public void setupGridLayoutManager(final int columns) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and every TitleSeparator span all columns, while other items take one
                // cell, so with 3 columns a row holds three ranks.
                if (position == 0) {
                    return columns;
                }
                boolean isHeader = ranksAdapter.getItem(position) instanceof TitleSeparator;
                return isHeader ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}

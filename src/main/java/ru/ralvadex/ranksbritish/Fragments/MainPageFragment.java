/*
 * Hosts the main screen: a tab strip and pager with one page per section, a horizontal strip of
 * fixed menu entries, and a floating button that toggles a group filter. On view creation it reads
 * the language and ads flag from AppPreferences, builds the pager and the strip, and asks the
 * ItemsPresenter for the sections. setData(items, obj) then turns each Section into a
 * PageFragment. Group, language, banner and refresh requests are not handled here but forwarded to
 * whichever page is current. The groupFilterEnable flag ties the button to setGroup:
 * onItemClick(String) turns the filter on, and a button tap while it is on turns it off.
 */
package ru.ralvadex.ranksbritish.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.lib.base.dialog.GroupFilterDialogFragment;
import app.lib.ranks.adapter.FilterAdapter;
import app.lib.ranks.adapter.MainPagerAdapter;
import app.listeners.ItemActionListener;
import app.model.ListItem;
import app.model.Section;
import app.lib.ranks.presenter.ItemsPresenter;
import app.lib.ranks.settings.BaseFragment;
import app.lib.ranks.settings.PageFragment;
import app.util.AppPreferences;
import app.util.SettingsKey;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.ranksbritish.MainActivity;
import ru.ralvadex.ranksbritish.R;

public class MainPageFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and newInstanceBundle; RanksListFragment uses the same
     * two strings for its own arguments.
     */
    public static final String LANGUAGE = "COUNTRY_LANGUAGE";
    public static final String DISABLE_ADS = "DISABLE_ADS";

    public FloatingActionButton fab;
    public FilterAdapter filterAdapter;
    public ViewPager viewPager;
    public String countryLanguage;
    public MainPagerAdapter mainPagerAdapter;
    public boolean disable_ads;
    /**
     * True while a group filter is applied; it decides whether a button tap clears the filter or
     * opens the group dialog.
     */
    public boolean groupFilterEnable = false;
    public Context mContext;
    public Activity mActivity;
    public AppPreferences settings;

    public static MainPageFragment newInstance(String countryLanguage, boolean disable_ads) {

        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putString(LANGUAGE, countryLanguage);
        args.putBoolean(DISABLE_ADS,disable_ads);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstance, returned without creating a fragment.
     */
    public static Bundle newInstanceBundle(String countryLanguage, boolean disable_ads) {

        Bundle args = new Bundle();
        args.putString(LANGUAGE, countryLanguage);
        args.putBoolean(DISABLE_ADS,disable_ads);
        return args;
    }

    public MainPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Preferences must be read before FillFilter, which takes the theme entry's state from
        // them, and the language must be set before setData loads sections for it.
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();
        settings = new AppPreferences(mActivity);
        countryLanguage = settings.getLanguage();
        disable_ads = settings.getStatusAds();

        View view = inflater.inflate(R.layout.fragment_page_main, container, false);

        fab = view.findViewById(R.id.fab_page);
        fab.setOnClickListener(view1 -> {

            // Clearing sets an empty group and subtitle, restores the filter icon and accent tint,
            // and drops the flag, so the next tap opens the dialog again.
            if (groupFilterEnable){
                setGroup("",false, R.drawable.ic_filter_list,
                        R.color.colorAccent1);
            }
            else {
                showGroupFragment();
            }
        });

        // The presenter and pager adapter must exist before setData runs at the end of this
        // method, since sections are loaded through the presenter and setData(items, obj) puts the
        // pages into mainPagerAdapter.
        presenter = new ItemsPresenter(mActivity, this);
        mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), 1);
        viewPager = view.findViewById(R.id.main_view_pager);
        viewPager.setAdapter(mainPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        FillFilter();
        RecyclerView recyclerView = view.findViewById(R.id.filterRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(filterAdapter);

        setData();
        return view;
    }

    @Override
    public void setData() {
        presenter.getPageItemsFromDB(countryLanguage);
    }

    @Override
    public void setData(ArrayList<Object> items, Object Obj) {

        List<Fragment> mFragments = new ArrayList<>();
        // Each item is treated as a Section and becomes a PageFragment keyed by its section key,
        // with the current language and ads flag; Obj is not used.
        for (Section section:(ArrayList<Section>) (Object)items){
            mFragments.add(PageFragment.newInstance(section.getKey(), countryLanguage, disable_ads));
        }

        // An empty result leaves the existing pages in place instead of clearing the pager.
        if (mFragments.size() <=0) return;

        mainPagerAdapter.setItems(mFragments);
        // After the pages are replaced the pager returns to the first one; for example, three
        // sections give pages 0 to 2 and page 0 is shown.
        viewPager.setCurrentItem(0);

    }

    private void setGroup(String group,boolean groupFilterEnable,int fab_icon,int fab_color) {
        // Applies the group to the visible page first, then shows it as the action bar subtitle;
        // the cast requires the host activity to be MainActivity.
        setGroupType(group);
        ((MainActivity) mActivity).getSupportActionBar().setSubtitle(group);
        this.groupFilterEnable = groupFilterEnable;
        fab.setImageResource(fab_icon);
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, fab_color)));
    }

    @Override
    public void setGroupType(String groupType) {
        // Gets the page fragment at the current pager position through the adapter and casts it to
        // BaseFragment; only that page is told the group, not the others.
        BaseFragment fragment=(BaseFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        fragment.setGroupType(groupType);
    }

    @Override
    public void setLanguage(String countryLanguage) {
        // The language is also kept here, so pages built later by setData use it; only the current
        // page switches right away.
        this.countryLanguage=countryLanguage;
        BaseFragment fragment=(BaseFragment) this.viewPager.getAdapter().instantiateItem(this.viewPager, this.viewPager.getCurrentItem());
        fragment.setLanguage(countryLanguage);
    }

    @Override
    public void closeBanner(boolean disable_ads) {
        BaseFragment fragment = (BaseFragment) this.viewPager.getAdapter().instantiateItem(this.viewPager, this.viewPager.getCurrentItem());
        fragment.closeBanner(disable_ads);
    }

    @Override
    public void updateRanks() {
        // A refresh reaches only the visible page.
        BaseFragment fragment=(BaseFragment) this.viewPager.getAdapter().instantiateItem(this.viewPager, this.viewPager.getCurrentItem());
        fragment.updateRanks();
    }

    private void FillFilter() {
        filterAdapter = new FilterAdapter(mActivity);
        filterAdapter.setOnItemClickListener(onitemClick);

        // The flag comes from getLightTheme and becomes the theme entry's state; of the eight
        // fixed entries, the theme entry is the only one built with a final true.
        boolean isDarkTheme = settings.getLightTheme();

        filterAdapter.itemsAdd(new ListItem("",getString(R.string.search_title),"0","ic_search",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.nav_test_ranks),"6","ic_question",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.theme_title),"2","ic_baseline_brightness_medium",isDarkTheme, true));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.nav_settings),"1","ic_settings",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.nav_update_title),"7","ic_refresh",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.share_title),"5","ic_share",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.nav_privacy_policy_title),"3","ic_baseline_list",false,false));
        filterAdapter.itemsAdd(new ListItem("",getString(R.string.about),"4","ic_info_outline",false,false));
    }

    public void showGroupFragment() {
        String mTitle = getString(R.string.group_title);
        // The dialog receives its title and the group names from the group_type array under the
        // keys title and ITEMS, and is attached to the child fragment manager.
        String[] mTypes = getResources().getStringArray(R.array.group_type);
        GroupFilterDialogFragment groupFilterDialogFragment = new GroupFilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", mTitle);
        args.putStringArray("ITEMS", mTypes);
        groupFilterDialogFragment.setArguments(args);
        groupFilterDialogFragment.show(getChildFragmentManager(), "filterGroupDialogFragment");
    }

    // ================================== Start OnClick item listener ===================================
    public ItemActionListener onitemClick = new ItemActionListener() {

        @Override
        public void onItemClick(int position) {
            // Looks up the tapped entry and reports its type under SettingsKey.APPSETTINGS; with
            // no callbacksClick set, the tap does nothing.
            ListItem currentItem = (ListItem) filterAdapter.getItem(position);
            if (callbacksClick != null) {
                callbacksClick.onItemAction(SettingsKey.APPSETTINGS, currentItem.getType());
            }
        }

        @Override
        public void onItemAction(SettingsKey action, Object value) {

        }
    };

    /**
     * Applies a chosen group type: it goes to the current page and the subtitle, the filter is
     * marked active, and the button becomes a red clear icon, so the next tap removes it.
     */
    public void onItemClick(String type) {
        setGroup(type,true, R.drawable.ic_clear,R.color.colorRed);
    }

    // =============================== UnImplemented Method ===============================
    @Override
    public void insertAdsInItems(List<Object> items) {

    }

    /**
     * This and the other empty overrides leave these BaseFragment hooks without effect in the
     * container.
     */
    @Override
    public void setConfiguration(Configuration newConfig) {

    }

    @Override
    public void setupGridLayoutManager(int columnCount) {

    }

    @Override
    public void searchItem(String query,String group) {

    }

    @Override
    public void showProgress(boolean isProgress) {

    }

    @Override
    public void showMessage(String msg) {

    }
}

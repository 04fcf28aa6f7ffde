/*
 * Serves a caller-supplied list of fragments to a FragmentStatePagerAdapter and names each tab
 * through PageFragment.getTitle. Titles are read from the database and need a Context, so
 * getPageTitle returns null until startUpdate first sees the pager's container. It then keeps that
 * Context and posts one notifyDataSetChanged, so the tab strip asks for the titles again.
 */
package app.lib.ranks.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.lib.ranks.settings.PageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's tabs, one PageFragment per section, titled with its section's title. The
 * titles need a Context, which the adapter first gets when the pager fills its pages; it then
 * has the tabs read their titles again.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> items = new ArrayList<>();
    private Context context;

    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setItems(List<Fragment> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (context == null) {
            context = container.getContext();
            // Posted rather than called directly, so the refresh runs after the current update
            // pass has finished.
            container.post(this::notifyDataSetChanged);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every item must be a PageFragment or this cast throws, even though setItems accepts any
        // Fragment list.
        return context == null ? null : ((PageFragment) items.get(position)).getTitle(context);
    }
}

/*
 * Narrows the inherited list by filtering the items passed to setData. With an empty groupType
 * everything passes through. Otherwise only ranks whose structure equals the group, and separators
 * with that same title, are kept. The tab title is fetched lazily with a one-off callback and
 * cached in title, which MainPagerAdapter reads.
 */
package app.lib.ranks.settings;

import android.content.Context;
import android.os.Bundle;

import app.listeners.SuccessCallback;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;
import app.ranks.db.RanksDatabaseHelper;

import java.util.ArrayList;

import ru.ralvadex.ranksbritish.Fragments.RanksListFragment;

/**
 * One tab of the main page: a section's ranks, shown as RanksListFragment shows them, optionally
 * narrowed to one group (heading).
 */
public class PageFragment extends RanksListFragment {

    public String groupType = "";
    public String title;

    public static PageFragment newInstance(int key, String countryLanguage, boolean disable_ads) {
        PageFragment fragment = new PageFragment();
        fragment.setArguments(newInstanceBundle(key, false, countryLanguage, disable_ads));
        return fragment;
    }

    /** The section's title, read from its MAIN row on first use. */
    public String getTitle(Context context) {
        if (title == null) {
            Bundle args = getArguments();
            RanksDatabaseHelper database = new RanksDatabaseHelper(context);
            // title is set inside the callback. If no callback has run by the time this returns,
            // title is still null and the next call queries again.
            database.getMainItemsFromDB(new SuccessCallback() {
                @Override
                public void onSuccessfully() {
                }

                @Override
                public void onSuccessfully(ArrayList<Object> items, Object extra) {
                    title = ((Section) extra).getTitle();
                }
            }, args.getInt("MyKeyRanks"), args.getString("COUNTRY_LANGUAGE"));
            database.close();
        }
        return title;
    }

    /** Keeps only this group's heading and ranks; "" shows them all again. */
    @Override
    public void setGroupType(String groupType) {
        // Stored before the reload, so the filter in setData already sees the new group.
        this.groupType = groupType;
        setData();
    }

    @Override
    public void setData(ArrayList<Object> items, Object Obj) {
        if (groupType.isEmpty()) {
            super.setData(items, Obj);
            return;
        }
        ArrayList<Object> groupItems = new ArrayList<>();
        for (Object item : items) {
            // Ranks match on getRanksStructure and separators on their title. A heading survives
            // only when its separator text equals the rank structure: group "Officers" keeps the
            // separator "Officers" and the ranks whose structure is "Officers".
            if ((item instanceof Ranking && groupType.equals(((Ranking) item).getRanksStructure()))
                    || (item instanceof TitleSeparator && groupType.equals(((TitleSeparator) item).getTitleSeparator()))) {
                groupItems.add(item);
            }
        }
        super.setData(groupItems, Obj);
    }
}

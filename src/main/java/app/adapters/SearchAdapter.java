/*
 * Extends the rank list adapter for search results. Callers add ranks one at a time through
 * addItemFromSeparatorByType, which inserts a heading whenever the rank type differs from the
 * previous item, so results must arrive grouped by type for each section to get a single heading.
 * The isEmptyType flag changes count, view type and binding together, so while it is 1 the list
 * shows one empty-state row whatever items holds.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.ranks.adapter.RanksAdapter;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;

import java.util.List;

import ru.ralvadex.ranksbritish.R;

/**
 * Search results: the ranks grouped under a TitleSeparator per section, or, with empty type 1,
 * only the empty-state row.
 */
public class SearchAdapter extends RanksAdapter {

    /**
     * Set after the base adapter's types 0 to 3, so the empty row never shares a view type with
     * them.
     */
    public static final int TYPE_EMPTY = 4;

    public int isEmptyType;

    public SearchAdapter(Activity activity) {
        super(activity);
        // The search grid has narrow columns: the insignia above the title.
        rankLayout = R.layout.item_search_rank;
    }

    /** 1 shows the empty-state row instead of the items, 0 the items. */
    public void setIsEmptyType(int isEmptyType) {
        this.isEmptyType = isEmptyType;
        notifyDataSetChanged();
    }

    /**
     * Adds the item, after a TitleSeparator with its section's title when it is the first rank of
     * that section. key is the list of Sections that names them.
     */
    public void addItemFromSeparatorByType(Object item, Object key) {
        if (item instanceof Ranking) {
            int type = ((Ranking) item).getRanksType();
            // Only the last stored item is compared. For example, ranks of types 2, 2, 3, 2 added
            // in that order get three headings, because the second run of type 2 does not follow
            // the first. A last item that is not a Ranking, or an empty list, always adds a
            // heading.
            Object last = items.isEmpty() ? null : items.get(items.size() - 1);
            if (!(last instanceof Ranking) || ((Ranking) last).getRanksType() != type) {
                // sectionTitle gives null when no Section in key has this type, and the heading is
                // then added with a null title.
                itemsAdd(new TitleSeparator(sectionTitle(type, (List<?>) key)));
            }
        }
        itemsAdd(item);
    }

    private String sectionTitle(int type, List<?> sections) {
        for (Object section : sections) {
            if (((Section) section).getKey() == type) {
                return ((Section) section).getTitle();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One row while empty, so the empty-state layout has a position to be created at.
        return isEmptyType == 1 ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyType == 1 ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_empty, parent, false);
            // An anonymous holder is enough, since the empty row binds nothing.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for the empty row, because the base bind's getItem(0) would throw
        // while items is empty.
        if (isEmptyType != 1) {
            super.onBindViewHolder(holder, position);
        }
    }
}

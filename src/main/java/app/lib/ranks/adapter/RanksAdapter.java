/*
 * Holds a mixed list of objects and picks each row's layout from the object's class, so callers
 * build the list by adding Section, TitleSeparator, Ranking and j instances in display order.
 * getItemViewType and onBindViewHolder must agree: the view type picks the holder class, and
 * binding casts the item according to that holder class. The search text and rank layout are plain
 * fields read on each bind or create, and setSearchText rebinds every row so a new query shows at
 * once.
 */
package app.lib.ranks.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.a.q.j;

import app.listeners.ItemActionListener;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;

import java.util.ArrayList;
import java.util.Locale;

import ru.ralvadex.ranksbritish.R;

/**
 * Rank list: the Section header, a TitleSeparator row per heading, a cell per Ranking (insignia,
 * title with the search text marked, grade code) and any native ads. Only Ranking cells are
 * clickable.
 */
public class RanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values. SearchAdapter adds 4 after these, so a new type here must not use 4.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_RANK = 2;
    public static final int TYPE_AD = 3;

    public Activity mActivity;
    /**
     * Public and shared with subclasses and callers. Changing it directly skips the insert
     * notifications that the itemsAdd methods send.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Starts as "" so markSearchText marks nothing until a query is set.
     */
    public String searchText = "";
    public ItemActionListener listener;
    /** The layout of a rank cell: a card with the insignia beside the title. */
    public int rankLayout = R.layout.item_ranks;

    public RanksAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the item and notifies only the new last index, so the existing rows are not bound
     * again.
     */
    public void itemsAdd(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * position must lie between 0 and the current size inclusive, as ArrayList.add requires.
     */
    public void itemsAdd(int position, Object item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Clears everything with one full refresh instead of one removal notice per row.
     */
    public void itemsRemoveAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Puts the section header at position 0; no section, no header. */
    public void addHeaderItem(Section section) {
        if (section != null) {
            // Inserted at 0, so a header added after the ranks still shows first. Calling this
            // twice adds two headers.
            itemsAdd(0, section);
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /** The Ranking entries only, in list order. */
    public ArrayList<Object> getItems() {
        // Returns a new list, so changing it leaves the adapter alone. Headers, separators and
        // other items are left out, so indices here differ from adapter positions.
        ArrayList<Object> rankings = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Ranking) {
                rankings.add(item);
            }
        }
        return rankings;
    }

    /** Marks this text in the rank titles; "" marks nothing. */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Section, TitleSeparator or j falls through to TYPE_RANK, and
        // binding later casts it to Ranking.
        Object item = getItem(position);
        if (item instanceof Section) {
            return TYPE_HEADER;
        }
        if (item instanceof TitleSeparator) {
            return TYPE_SEPARATOR;
        }
        if (item instanceof j) {
            return TYPE_AD;
        }
        return TYPE_RANK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_ranks_header, parent, false));
            case TYPE_SEPARATOR:
                return new SeparatorHolder(inflater.inflate(R.layout.item_title_separator, parent, false));
            case TYPE_AD:
                return new AdHolder(inflater.inflate(R.layout.item_native_ad, parent, false));
            default:
                // rankLayout is read when a holder is created, so a subclass must set it in its
                // constructor before any view is made, as SearchAdapter does.
                return new RankHolder(inflater.inflate(rankLayout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // Dispatches on the holder class, which onCreateViewHolder chose from the view type of
        // this same position, so each cast below matches its item.
        if (holder instanceof HeaderHolder) {
            Section section = (Section) item;
            HeaderHolder header = (HeaderHolder) holder;
            header.title.setText(section.getTitle());
            header.logo.setImageResource(drawableId(section.getLogo()));
        } else if (holder instanceof SeparatorHolder) {
            ((SeparatorHolder) holder).title.setText(((TitleSeparator) item).getTitleSeparator());
        } else if (holder instanceof AdHolder) {
            ((AdHolder) holder).headline.setText(((j) item).getHeadline());
        } else {
            Ranking ranking = (Ranking) item;
            RankHolder rank = (RankHolder) holder;
            rank.image.setImageResource(drawableId(ranking.getRanksImage()));
            rank.title.setText(markSearchText(ranking.getRanksTitle()));
            rank.group.setText(ranking.getRanksGorup());
            // Set again on every bind. It reads the holder's position when tapped, so the listener
            // gets an adapter position that callers pass to getItem.
            rank.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(rank.getAdapterPosition());
                }
            });
        }
    }

    private int drawableId(String name) {
        // Resolves the drawable by name at bind time; an unknown name gives 0.
        return mActivity.getResources().getIdentifier(name, "drawable", mActivity.getPackageName());
    }

    private CharSequence markSearchText(String title) {
        if (searchText == null || searchText.isEmpty()) {
            return title;
        }
        // Both strings are lowercased in Locale.ROOT, so the match ignores case and does not
        // depend on the device language. Only the first match is marked: searching "cap" in
        // "Captain Group Captain" colours indices 0 to 3 only.
        int start = title.toLowerCase(Locale.ROOT).indexOf(searchText.toLowerCase(Locale.ROOT));
        if (start < 0) {
            return title;
        }
        SpannableString marked = new SpannableString(title);
        marked.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorAccent)),
                start, start + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }

    /**
     * Each holder looks up its views once when created, so binding only sets values.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;

        HeaderHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.headerLogo);
            title = view.findViewById(R.id.headerTitle);
        }
    }

    static class SeparatorHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SeparatorHolder(View view) {
            super(view);
            title = view.findViewById(R.id.titleSeparator);
        }
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView group;

        RankHolder(View view) {
            super(view);
            image = view.findViewById(R.id.rankImage);
            title = view.findViewById(R.id.rankTitle);
            group = view.findViewById(R.id.rankGroup);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final TextView headline;

        AdHolder(View view) {
            super(view);
            headline = view.findViewById(R.id.adHeadline);
        }
    }
}

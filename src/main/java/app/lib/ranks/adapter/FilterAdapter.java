/*
 * Keeps its rows in a public list that callers fill through itemsAdd, and each add notifies only
 * the new last position. Binding turns the icon name into a drawable at display time and sets the
 * click handler again. The handler reports the holder's current adapter position, not a captured
 * index, so the caller looks the row up with getItem.
 */
package app.lib.ranks.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ItemActionListener;
import app.model.ListItem;

import java.util.ArrayList;

import ru.ralvadex.ranksbritish.R;

/**
 * The strip of app actions: an icon (drawable named by ListItem.image) and a title
 * (ListItem.subtitle) each; an item with showCheck shows its check state. A tap reports the
 * position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public Activity mActivity;
    public ArrayList<ListItem> items = new ArrayList<>();
    public ItemActionListener listener;

    public FilterAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void itemsAdd(ListItem item) {
        items.add(item);
        // items.size() - 1 is the index the new item took, for example 3 after the fourth add.
        notifyItemInserted(items.size() - 1);
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        ListItem item = getItem(position);
        // A name with no matching drawable gives resource id 0.
        holder.image.setImageResource(mActivity.getResources().getIdentifier(item.getImage(), "drawable",
                mActivity.getPackageName()));
        holder.title.setText(item.getSubTitle());
        // Hidden check boxes still get setChecked, so a recycled row that later becomes checkable
        // never shows an old state.
        holder.check.setVisibility(item.isShowCheck() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.isCheck());
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read when the user taps, so rows inserted after binding still
                // report the right index.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final CheckBox check;

        FilterHolder(View view) {
            super(view);
            image = view.findViewById(R.id.filterImage);
            title = view.findViewById(R.id.filterTitle);
            check = view.findViewById(R.id.filterCheck);
        }
    }
}

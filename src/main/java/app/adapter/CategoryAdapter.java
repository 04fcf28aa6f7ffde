package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.fragment.StartTestFragment;
import app.model.Category;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter for the category list shown on the quiz start screen.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
	/** List of quiz categories. */
	public ArrayList<Category> items;

	/** Activity that hosts the adapter. */
	public Activity activity;

	/** Listener notified when a category selection is toggled. */
	public CategoryToggleListener listener;

	/** Constructor. */
	public CategoryAdapter(Context context, Activity activity, ArrayList<Category> items) {
		// The context argument is not kept; resources and the package name come from this
		// activity.
		this.activity = activity;
		this.items = items;
	}

	/** Returns the number of items in the category list. */
	@Override
	public int getItemCount() {
		// A null list shows as an empty grid rather than failing.
		if (items != null)
			return items.size();
		return 0;
	}

	/** Inflates a category list item. */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
		// The holder copies the listener when it is created, so the listener must be assigned
		// before the first layout pass; holders created earlier keep the old value.
		return new CategoryViewHolder(view, listener);
	}

	/** Binds category data to a category item view. */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
		Category category = items.get(position);
		// nameKey must name a string resource of this package; getIdentifier returns 0 when none
		// matches.
		int nameId = activity.getResources().getIdentifier(category.nameKey, "string", activity.getPackageName());
		categoryViewHolder.nameView.setText(nameId);
		// Both branches set the background because holders are reused; selected items are green,
		// the rest red.
		if (category.selected)
			CategoryViewHolder.getMenuView(categoryViewHolder).setBackgroundResource(R.drawable.rectangle_quiz_green_normal);
		else
			CategoryViewHolder.getMenuView(categoryViewHolder).setBackgroundResource(R.drawable.rectangle_quiz_red_normal);
		// iconName() must match a drawable name in this package.
		int iconResourceId = activity.getResources().getIdentifier(category.iconName(), "drawable", activity.getPackageName());
		categoryViewHolder.imageView.setImageResource(iconResourceId);
	}

	/** Listener interface for category selection changes. */
	public interface CategoryToggleListener {
	}

	/** ViewHolder for one category item. */
	public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/** View that displays the item background/selection state. */
		public View menuView;

		/** ImageView for the category icon. */
		public ImageView imageView;

		/** TextView for the category name. */
		public TextView nameView;

		/** Category toggle listener. */
		public CategoryToggleListener listener;

		/** Constructor. */
		public CategoryViewHolder(View itemView, CategoryToggleListener listener) {
			super(itemView);
			this.listener = listener;
			this.menuView = itemView.findViewById(R.id.menuView);
			this.imageView = itemView.findViewById(R.id.imageViewMenu);
			this.nameView = itemView.findViewById(R.id.textViewNameMenu);
			itemView.setOnClickListener(this);
		}

		/** Handles item clicks and toggles the category state. */
		@Override
		public void onClick(View v) {
			if (this.listener != null) {
				// The cast below throws ClassCastException for any listener other than a
				// StartTestFragment.CategoryToggleHandler.
				int position = this.getLayoutPosition();
				/* The listener is the start fragment's toggle handler */
				StartTestFragment.CategoryToggleHandler handler = (StartTestFragment.CategoryToggleHandler) this.listener;
				// The fragment's category list is the same list this adapter was built with, so
				// the layout position picks the tapped item.
				Category category = (Category) StartTestFragment.categoriesOf(handler.fragment).get(position);
				category.selected =
					(((Category) StartTestFragment.categoriesOf(handler.fragment).get(position)).selected == true) ? false : true;
				// Redraws every item so the toggled background shows.
				StartTestFragment.adapterOf(handler.fragment).notifyDataSetChanged();
				Button buttonYes = handler.yesButton;
				// The start button stays enabled only while at least one category is selected; the
				// scan stops at the first selected one.
				boolean atLeastOneSelected = false;
				Iterator<Category> iterator = StartTestFragment.adapterOf(handler.fragment).items.iterator();
				while (iterator.hasNext()) {
					Category item = iterator.next();
					if (item.selected) {
						atLeastOneSelected = true;
						break;
					}
				}
				buttonYes.setEnabled(atLeastOneSelected);
			}
		}

		/** Returns the view that displays the item background/selection state. */
		public static View getMenuView(CategoryViewHolder holder) {
			return holder.menuView;
		}
	}
}

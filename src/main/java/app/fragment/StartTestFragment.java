package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.adapter.CategoryAdapter;
import app.model.Category;

import java.util.ArrayList;

/**
 * Fragment shown before a quiz starts.
 */
public class StartTestFragment extends Fragment {
	/** Context of this application. */
	public Context appContext;

	/** Latest score that is displayed on this view. */
	public TextView firstText;

	/** The second text that displayed on this view. */
	public TextView thirdText;

	/** Activity that hosts this fragment. */
	public Activity activity;

	/** Default shared preferences holding the latest and record scores. */
	public SharedPreferences preferences;

	/** Available quiz categories. */
	public ArrayList<Category> categories;

	/** Recycler list for the category selection. */
	public RecyclerView categoryRecycler;

	/** Progress bar that displays the saved score. */
	public ProgressBar previousProgress;

	/** Listener notified about start-test actions. */
	public StartTestListener listener;

	/** Adapter for category selection cards. */
	public CategoryAdapter categoryAdapter;

	/** Constructor. */
	public StartTestFragment() {
	}

	/** Inflates the start-test fragment and wires the category list. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* Get the category list from the arguments and inflate the view */
		categories = getArguments().getParcelableArrayList("CATEGORY_LIST");
		// categories comes from the CATEGORY_LIST argument and is the list the adapter edits, so
		// toggles change it in place.
		View v = inflater.inflate(R.layout.fragment_start_test, container, false);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// ScoreFragment writes these keys; actualScore is on the 0–10 scale, matching the bar's
		// maximum below. Both read as 0 before any saved score.
		int actualScore = preferences.getInt("actualScore", 0);
		int recordScore = preferences.getInt("recordScore", 0);
		activity = getActivity();
		appContext = activity.getApplicationContext();
		firstText = v.findViewById(R.id.first_text);
		thirdText = v.findViewById(R.id.third_text);
		categoryRecycler = v.findViewById(R.id.categoryRecyclerView);
		previousProgress = v.findViewById(R.id.previous_progress_bar);
		previousProgress.setMax(10);
		previousProgress.setProgress(actualScore);
		firstText.setText(String.valueOf(actualScore));
		// A recordScore of 0 shows the description text instead of the record prompt.
		thirdText.setText(getString((recordScore == 0) ? R.string.tv_description : R.string.quiz_promt_third_text));

		/* Set the onClick listener for each of two buttons on this view */
		Button yesButton = v.findViewById(R.id.btn_yes);
		Button noButton = v.findViewById(R.id.btn_no);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null)
					listener.onItemPositiveClick();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null)
					listener.onItemNegativeClick();
			}
		});

		/* Instantiate an object for the category adapter, with its listener */
		categoryAdapter = new CategoryAdapter(appContext, activity, categories);
		// CategoryAdapter's click handler casts its listener to CategoryToggleHandler and enables
		// or disables yesButton from the selection, so the listener must be this type.
		categoryAdapter.listener = new CategoryToggleHandler(this, yesButton);

		/* Set the adapter for the category */
		categoryRecycler.setAdapter(categoryAdapter);

		/* Calculate the span based on screen size */
		boolean isXLargeTablet = (getActivity().getResources().getConfiguration().screenLayout
			& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		// Large and extra-large screens get three grid columns; all others get two.
		boolean isLargeTablet = (getActivity().getResources().getConfiguration().screenLayout
			& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		int spanCount = 2;
		if (isXLargeTablet || isLargeTablet)
			spanCount = 3;

		/* Set the layout manager to make the recycler list become grid */
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount);
		categoryRecycler.setLayoutManager(mLayoutManager);
		return v;
	}

	/** Returns the category list used by this fragment. */
	public static ArrayList categoriesOf(StartTestFragment fragment) {
		// The list is returned untyped, so callers cast each element to Category.
		return fragment.categories;
	}

	/** Returns the category adapter used by this fragment. */
	public static CategoryAdapter adapterOf(StartTestFragment fragment) {
		return fragment.categoryAdapter;
	}

	/** Call-back communication with activity. */
	public interface StartTestListener {
		void onItemNegativeClick();
		void onItemPositiveClick();
	}

	/** Category toggle listener holding this fragment and its start button. */
	public static class CategoryToggleHandler implements CategoryAdapter.CategoryToggleListener {
		/** Fragment that owns the category list. */
		public final StartTestFragment fragment;

		/** Button enabled while at least one category is selected. */
		public final Button yesButton;

		/** Constructor. */
		public CategoryToggleHandler(StartTestFragment fragment, Button yesButton) {
			// Holding the fragment lets the click handler reach its list and adapter through
			// categoriesOf and adapterOf.
			this.fragment = fragment;
			this.yesButton = yesButton;
		}
	}

	/** Getter for categories. */
	public ArrayList<Category> getCategories() {
		return this.categories;
	}

	/** Attaches the listener from the host context. */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement StartTestListener, or this cast throws
		// ClassCastException.
		this.listener = (StartTestListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/** Clears the listener when the fragment is detached. */
	@Override
	public void onDetach() {
		super.onDetach();
		// Both button handlers check for null, so taps after detach are ignored.
		this.listener = null;
	}
}

/*
 * Builds the detail screen in one pass in onCreateView. It inflates the layout and sets the title
 * from the arguments. It then either shows a fixed text for the two special stamps, or looks up
 * the row whose STAMP and Language match and fills the views from its columns. The database is
 * opened and closed within the call, so nothing stays open between views.
 */
package app.core.base.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ranks.db.RanksDatabaseHelper;
import app.util.AppPreferences;

import ru.ralvadex.ranksbritish.R;

/**
 * Shows the content of one rank, picked by the "stamp" argument, in the current language: title,
 * insignia, heading, grade code and description. Stamp 500 is the About page and 499 the Privacy
 * policy; those show the "title" argument and a text, without an image.
 */
public class DetailFragment extends Fragment {

    public DetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        TextView titleView = view.findViewById(R.id.detail_title);
        ImageView imageView = view.findViewById(R.id.detail_image);
        TextView structureView = view.findViewById(R.id.detail_structure);
        TextView gradeView = view.findViewById(R.id.detail_grade);
        TextView descriptionView = view.findViewById(R.id.detail_description);

        Bundle args = requireArguments();
        long stamp = args.getLong("stamp");
        // Set first so the special pages keep this title. For ranks, a matching row replaces it,
        // and without a match the argument title stays.
        titleView.setText(args.getString("title"));

        if (stamp == 500 || stamp == 499) {
            imageView.setVisibility(View.GONE);
            structureView.setVisibility(View.GONE);
            gradeView.setVisibility(View.GONE);
            descriptionView.setText(stamp == 500 ? R.string.about_text : R.string.privacy_policy_text);
            return view;
        }

        String language = new AppPreferences(requireContext()).getLanguage();
        RanksDatabaseHelper dbHelper = new RanksDatabaseHelper(requireContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The columns are read by index below, so their order here decides which index is the
        // title, description, image, structure and group.
        Cursor cursor = db.query("RANKS",
                new String[]{"RanksTitle", "RanksDescription", "RanksImage", "RanksStructure", "RanksGorup"},
                "STAMP = ? AND Language = ?", new String[]{String.valueOf(stamp), language},
                null, null, null);
        // With no matching row, for example a stamp missing in the chosen language, only the
        // argument title is set and the other views stay as inflated.
        if (cursor.moveToFirst()) {
            titleView.setText(cursor.getString(0));
            descriptionView.setText(cursor.getString(1));
            // The image column holds a drawable name, which getIdentifier turns into a resource
            // id; a name with no drawable gives 0.
            imageView.setImageResource(getResources().getIdentifier(cursor.getString(2), "drawable",
                    requireContext().getPackageName()));
            structureView.setText(cursor.getString(3));
            gradeView.setText(cursor.getString(4));
        }
        cursor.close();
        dbHelper.close();
        return view;
    }
}

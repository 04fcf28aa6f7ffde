/*
 * Opens the detail page for one rank. newIntent and newInstanceBundle pack title, country name,
 * rank list, ads flag and position under the class's key constants. onCreate installs the layout's
 * toolbar as action bar with an up arrow and takes the title from TITLE. On first creation only,
 * it puts a DetailFragment into content_container, passing the title and the POSITION long as the
 * fragment's "stamp" argument.
 */
package ru.ralvadex.ranksbritish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.base.BaseActivity;
import app.core.base.content.DetailFragment;
import app.model.Ranking;

import java.util.ArrayList;

/**
 * Single-pane content page: hosts a DetailFragment for the rank whose stamp is the "POSITION" extra,
 * under a toolbar titled with the "TITLE" extra. newIntent and newInstanceBundle use the same keys,
 * since the navigation graph turns the bundle into this activity's extras.
 */
public class ContentPageActivity extends BaseActivity {

    public static final String TITLE = "TITLE";
    public static final String COUNTRY_UNIQ_NAME = "COUNTRY_UNIQ_NAME";
    public static final String RANKS = "RANKS";
    public static final String DISABLE_ADS = "DISABLE_ADS";
    public static final String POSITION = "POSITION";

    /**
     * Wraps newInstanceBundle, so a direct start and the navigation path carry identical keys.
     * BrowseTest reads POSITION back from the intent this builds.
     */
    public static Intent newIntent(Context context, String title, String countryUniqName,
                                   ArrayList<Ranking> ranks, boolean disable_ads, long position) {
        Intent intent = new Intent(context, ContentPageActivity.class);
        intent.putExtras(newInstanceBundle(title, countryUniqName, ranks, disable_ads, position));
        return intent;
    }

    public static Bundle newInstanceBundle(String title, String countryUniqName,
                                           ArrayList<Ranking> ranks, boolean disable_ads, long position) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(COUNTRY_UNIQ_NAME, countryUniqName);
        // Compiles only because Ranking is Parcelable.
        args.putParcelableArrayList(RANKS, ranks);
        args.putBoolean(DISABLE_ADS, disable_ads);
        args.putLong(POSITION, position);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_page);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here because the toolbar was installed as action bar on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra(TITLE);
        setTitle(title);

        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            Fragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // POSITION is a long, and a missing extra gives stamp 0. For example, the search
            // test's Royal Navy Captain arrives with 32.
            bundle.putLong("stamp", getIntent().getLongExtra(POSITION, 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this page and returns to whatever screen started it, rather than building a
        // parent stack.
        finish();
        return true;
    }
}

/*
 * Runs the ranks quiz, swapping fragments in one container: StartTestFragment to pick categories,
 * QuizFragment for the questions and ScoreFragment for the results. Each listener callback from
 * those fragments builds the next fragment and hands it to loadFragment. onCreate sets the
 * language, the question file and the four category entries that later screens reuse. It also
 * shows a banner unless the launching intent disables ads. Back and the toolbar up button both go
 * through ActivityClosePrompt, which asks for a second tap while a quiz is running.
 */
package ru.ralvadex.ranksbritish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import b.x.x;

import c.d.b.a.g.h.s1;

import app.core.base.BaseActivity;
import app.lib.ranks.ads.AdsHelper;
import app.model.AnsweredQuestion;
import app.model.Category;
import app.fragment.QuizFragment;
import app.fragment.ScoreFragment;
import app.fragment.StartTestFragment;

import java.util.ArrayList;

public class TestRanksActivity extends BaseActivity implements
        StartTestFragment.StartTestListener, QuizFragment.ScoreListener,
        ScoreFragment.ScoreListener {

    /**
     * Question set path, chosen from the language in onCreate and passed to each new quiz.
     */
    public String fileName;

    public static final String QUESTION_FILE_EN = "json/en/question_set.json";
    public static final String QUESTION_FILE_RU = "json/ru/question_set.json";

    /**
     * Categories chosen on the start screen, kept so onReplayClick can restart with the same
     * selection.
     */
    public ArrayList<Category> mItemList;
    /**
     * Time of the last back tap during a quiz; because it is static, all instances of the activity
     * share it.
     */
    public static long backPressed;
    public String countryLanguage;

    public ArrayList<Category> mCatList;

    private void loadFragment(Fragment fragment, boolean isAdd) {
        // load fragment
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Pops the top back-stack entry before the replace. Both branches replace; only isAdd adds
        // a named entry, and every call in this class passes false.
        mFragmentManager.popBackStack();
        FragmentTransaction transaction;
        if (!isAdd) {
            transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container_test, fragment, null);
        } else {
            transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container_test, fragment, null);
            transaction.addToBackStack("ru.example.libtest");
        }
        transaction.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_ranks);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setSubtitleTextColor(Color.parseColor("#ffa500"));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        x.a(this, new c.d.b.a.a.t.c_2() {
            @Override
            public void onInitializationComplete(c.d.b.a.a.t.b_2 initializationStatus) {
            }
        });

        setTitle(R.string.nav_test_ranks);

        // The ads flag comes from the pref_disable_ads extra set by newIntent; without it the
        // banner is shown.
        boolean disable_ads = getIntent().getBooleanExtra("pref_disable_ads", false);
        if (!disable_ads) {
            AdsHelper.showBanner(this);
        }

        // The fields are set on every creation; the start screen is loaded only on the first. After
        // recreation the container already holds the restored fragment.
        countryLanguage = s1.b(this);

        mCatList = new ArrayList<>();
        mCatList.add(new Category("army_british_title", "british_army_logo", "1", true));
        mCatList.add(new Category("navy_british_title", "royal_navy_logo", "2", true));
        mCatList.add(new Category("air_force_british_title", "royal_air_logo", "3", true));
        mCatList.add(new Category("marines_british_title", "royal_marines_logo", "4", true));

        // Only ru selects the Russian question set, and any other value gets the English file; a
        // null language would make this string switch throw a NullPointerException.
        switch (countryLanguage) {
            case "ru":
                fileName = QUESTION_FILE_RU;
                break;
            default:
                fileName = QUESTION_FILE_EN;
        }

        if (savedInstanceState==null){
            Fragment fragment = new StartTestFragment();
            Bundle args = new Bundle();
            // The start screen receives the four categories under CATEGORY_LIST.
            args.putParcelableArrayList("CATEGORY_LIST", mCatList);
            fragment.setArguments(args);
            loadFragment(fragment, false);
        }
    }

    /**
     * Starts the quiz with the categories selected in {@link StartTestFragment}
     */
    @Override
    public void onItemPositiveClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_test);
        // Acts only while the start screen is in the container; the categories chosen there are
        // stored for replays before the quiz is loaded.
        if (fragment instanceof StartTestFragment) {
            mItemList = ((StartTestFragment) fragment).getCategories();
            loadFragment(QuizFragment.newInstance(countryLanguage, fileName, mItemList), false);
        }
    }

    @Override
    public void onItemNegativeClick() {
        // Declining on the start screen closes the activity.
        finish();
    }

    @Override
    public void onReplayMenuClick() {
        // Returns to category selection with the full category list, not the previous choice.
        Fragment fragment = new StartTestFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("CATEGORY_LIST", mCatList);
        fragment.setArguments(args);
        loadFragment(fragment, false);
    }

    @Override
    public void onScoreFragment(int questionsCount, int score, int wrongAns, String fileName, ArrayList<AnsweredQuestion> item, boolean mUserComplitTest) {

        ScoreFragment scoreFragment = new ScoreFragment();
        // Results go to ScoreFragment as arguments, with the question file path stored under the
        // key index.
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        bundle.putInt("wrong_ans", wrongAns);
        bundle.putInt("questions_count", questionsCount);
        bundle.putString("index", fileName);
        bundle.putParcelableArrayList("item", item);
        bundle.putBoolean("mUserComplitTest", mUserComplitTest);
        scoreFragment.setArguments(bundle);
        loadFragment(scoreFragment, false);
    }

    /*
     * Restarts the quiz with the same categories
     * */
    public void onReplayClick() {
        // Uses the categories saved by onItemPositiveClick, so they are only set once a quiz has
        // been started in this instance.
        loadFragment(QuizFragment.newInstance(countryLanguage, fileName, mItemList), false);
    }

    @Override
    public void onBackPressed() {
        ActivityClosePrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like back.
            case android.R.id.home:
                ActivityClosePrompt();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ActivityClosePrompt() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_test);

        if (fragment instanceof QuizFragment) {
            // During a quiz, a second tap within 2500 ms exits. For example, taps at 10000 and
            // 11000 ms exit because 12500 exceeds 11000, while a tap at 13000 only shows the toast
            // again. The time is recorded after either branch.
            if (backPressed + 2500 > System.currentTimeMillis()) {
                super.onBackPressed();
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.tap_again),
                        Toast.LENGTH_SHORT).show();
            }
            backPressed = System.currentTimeMillis();
        } else {
            // On the start or score screen, back closes the activity at once.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Builds the launch intent with the ads flag that onCreate reads.
     */
    public static Intent newIntent(Context source, boolean disable_ads) {
        Intent intent = new Intent(source, TestRanksActivity.class);
        intent.putExtra("pref_disable_ads", disable_ads);
        return intent;
    }

    /**
     * The same extra as a Bundle, for use without an intent.
     */
    public static Bundle newInstanceBundle(boolean disable_ads) {
        Bundle args = new Bundle();
        args.putBoolean("pref_disable_ads", disable_ads);
        return args;
    }
}

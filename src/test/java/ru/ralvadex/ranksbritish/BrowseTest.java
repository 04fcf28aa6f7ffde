/*
 * Drives MainActivity under Robolectric and checks browsing as a user sees it: section tabs, the
 * group filter, search, the detail page or right pane, the action list and the floating button's
 * scroll behaviour. Most tests start the activity and idle the main looper so queued fragment and
 * adapter work runs. They reach the shown screen through the navigation host's primary fragment,
 * and they compare lists flattened to strings by rows. The last two tests call RanksDatabaseHelper
 * directly, with result catching each delivered list into items.
 */
package ru.ralvadex.ranksbritish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.adapters.SearchAdapter;
import app.lib.ranks.settings.PageFragment;
import app.listeners.SuccessCallback;
import app.model.Ranking;
import app.model.Section;
import app.model.TitleSeparator;
import app.ranks.db.RanksDatabaseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.ralvadex.ranksbritish.Fragments.MainPageFragment;
import ru.ralvadex.ranksbritish.Fragments.RanksListFragment;
import ru.ralvadex.ranksbritish.Fragments.SearchFragment;
import ru.ralvadex.ranksbritish.Storage.FAB_Float_on_Scroll;

/** Browsing the ranks from MainActivity and the database rules under it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Holds the last list delivered to result, and each query overwrites it. Tests read it right
     * after the query, which relies on the helper calling back before it returns.
     */
    private List<Object> items;
    /**
     * Only the two-argument callback keeps anything; the no-argument one does nothing here.
     */
    private final SuccessCallback result = new SuccessCallback() {
        @Override
        public void onSuccessfully() {
        }

        @Override
        public void onSuccessfully(ArrayList<Object> items, Object extra) {
            BrowseTest.this.items = items;
        }
    };

    /**
     * setup runs create, start, resume and makes the activity visible. The extra idle runs posted
     * work such as fragment transactions and adapter updates, so the first tab's list is filled
     * before the test reads it.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The navigation host's child manager reports the shown destination as its primary navigation
     * fragment. Callers cast it to the screen they expect, so a wrong screen fails with
     * ClassCastException.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Looks up the page at the pager's current index through mainPagerAdapter and casts it to
     * PageFragment.
     */
    private static PageFragment tab(MainActivity activity) {
        MainPageFragment page = (MainPageFragment) screen(activity);
        return (PageFragment) page.mainPagerAdapter.getItem(page.viewPager.getCurrentItem());
    }

    /** Rows as the user reads them: section title, "# heading", "title grade". */
    private static List<String> rows(List<Object> items) {
        List<String> rows = new ArrayList<>();
        for (Object item : items) {
            // Any item that is neither Section nor TitleSeparator is cast to Ranking, so another
            // type fails the test. For example, a Ranking titled Captain with grade 11 becomes
            // "Captain 11".
            rows.add(item instanceof Section ? ((Section) item).getTitle()
                    : item instanceof TitleSeparator ? "# " + ((TitleSeparator) item).getTitleSeparator()
                    : ((Ranking) item).getRanksTitle() + " " + ((Ranking) item).getRanksGrade());
        }
        return rows;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolls first so the row gets a view. findViewHolderForAdapterPosition returns null for
        // a row without one, and the click would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling after the click lets the navigation, activity start or pane update it triggers
        // finish before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionTabShowsHeaderAndRanksByGradeUnderHeadings() {
        MainActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 moves the pager, and idling lets the Royal Navy page load before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        PageFragment navy = tab(activity);
        List<String> rows = rows(navy.ranksAdapter.items);
        // The list opens with the section title, then the first "#" heading, then ranks shown with
        // their grade number.
        assertEquals(List.of("Royal Navy", "# Non-Commissioned Officers Ranks", "Able Seaman 1", "Leading Rate 2"),
                rows.subList(0, 4));
        // The Royal Navy tab has 22 rows in all.
        assertEquals(1 + 4 + 17, rows.size());
        // The page's header view shows the same section title as the first list row.
        assertEquals("Royal Navy", text(navy.getView(), R.id.headerTitle));
    }

    @Test
    public void russianLanguageShowsRussianSectionsAndRanks() {
        // Written before start so MainActivity reads Russian from its first creation. Robolectric
        // resets the application's preferences between tests, so the other tests run in English.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("app_pref_language_list", "ru").commit();
        MainActivity activity = start();

        List<String> rows = rows(tab(activity).ranksAdapter.items);
        assertEquals(List.of("Британская армия", "# Рядовой и сержантский состав", "Рядовой 1"), rows.subList(0, 3));
        // 24 rows, the same count the English first tab shows in the filter test.
        assertEquals(1 + 4 + 19, rows.size());
        // Index 1 of the group names is the warrant officers group, the same choice the filter
        // test picks in English.
        assertEquals("Уорент-офицеры", activity.getResources().getStringArray(R.array.group_type)[1]);
    }

    @Test
    public void fabFiltersCurrentTabByGroupAndClearsOnSecondTap() {
        MainActivity activity = start();
        FloatingActionButton fab = activity.findViewById(R.id.fab_page);
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter dialog is added to the current screen's child fragment manager under this
        // tag, not to the activity's.
        DialogFragment dialog = (DialogFragment) screen(activity).getChildFragmentManager()
                .findFragmentByTag("filterGroupDialogFragment");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // Clicks list item 1. With English group names this is Warrant Officers Ranks, as the rows
        // below confirm.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Filtered, the tab keeps the section title, the one chosen heading and its two ranks,
        // with grades 6 and 7.
        assertEquals(List.of("British Army", "# Warrant Officers Ranks", "Warrant Officer Class 2 6",
                "Warrant Officer Class 1 7"), rows(tab(activity).ranksAdapter.items));
        // The chosen group becomes the toolbar subtitle, and the button turns red while a filter
        // is active.
        assertEquals("Warrant Officers Ranks", activity.getSupportActionBar().getSubtitle());
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), fab.getBackgroundTintList().getDefaultColor());

        // A second tap clears the filter instead of reopening the dialog. All 24 rows return, the
        // subtitle becomes empty and the accent colour comes back.
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 4 + 19, tab(activity).ranksAdapter.getItemCount());
        assertEquals("", activity.getSupportActionBar().getSubtitle());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent1), fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void tappedRankOpensContentPageWithItsDetails() {
        MainActivity activity = start();
        // Position 3 of the British Army tab is the second rank, after the section title, the
        // first heading and Private.
        tapRow(tab(activity).recyclerView, 3);

        // On the default screen the tap starts ContentPageActivity. That intent is then fed to a
        // real activity to check what the page shows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get()
                .findViewById(R.id.content_container);
        assertEquals("Lance Corporal", text(page, R.id.detail_title));
        assertEquals("Non-Commissioned Officers Ranks", text(page, R.id.detail_structure));
        assertEquals("OR-3", text(page, R.id.detail_grade));
        // The image is compared by the drawable resource it was created from.
        assertEquals(R.drawable.army_1, shadowOf(((ImageView) page.findViewById(R.id.detail_image)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp-land")
    public void twoPanesShowAboutAtStartAndTappedRankOnTheRight() {
        // This wide landscape configuration gives the layout a detail pane, which shows the about
        // text before any tap.
        MainActivity activity = start();
        View right = activity.findViewById(R.id.detail_fragment_container);
        assertEquals(activity.getString(R.string.about_text), text(right, R.id.detail_description));

        // Position 4 is Corporal. In two-pane mode no activity is started, and the right pane is
        // refilled in place.
        tapRow(tab(activity).recyclerView, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Corporal", text(right, R.id.detail_title));
        assertEquals("OR-4", text(right, R.id.detail_grade));
    }

    @Test
    public void searchListsMatchesBySectionEmptyQueryAndSearchIntent() throws Exception {
        MainActivity activity = start();
        // Row 0 of the action list opens the search screen.
        tapRow(activity.findViewById(R.id.filterRecyclerView), 0);
        SearchFragment search = (SearchFragment) screen(activity);
        SearchAdapter results = search.searchAdapter;
        // With submit false, only the text-change path runs, and that alone filters the results.
        search.searchSearchView.setQuery("captain", false);
        // Matches are grouped under one "#" heading per section, and two Royal Marines matches
        // share a single heading.
        assertEquals(List.of("# British Army", "Captain 11", "# Royal Navy", "Captain 12", "# Royal Air Force",
                "Group Captain 19", "# Royal Marines", "Captain 10", "Captain General Royal Marines 18"),
                rows(results.items));
        // Row 3 is the Royal Navy Captain, and its started intent carries 32 as POSITION.
        tapRow(search.recyclerView, 3);
        assertEquals(32, shadowOf(activity).getNextStartedActivity().getLongExtra(ContentPageActivity.POSITION, -1));

        search.searchSearchView.setQuery("", false);
        // An empty query leaves one empty-state row rather than listing every rank.
        assertEquals(1, results.getItemCount());
        assertEquals(SearchAdapter.TYPE_EMPTY, results.getItemViewType(0));

        // As Android sets it from the manifest; filling the box must not send the search again.
        search.searchSearchView.setSearchableInfo(SearchableInfo.getActivityMetaData(activity, activity
                .getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA), 0));
        // An ACTION_SEARCH intent copies its query into the box and runs it. "Major" then sits at
        // row 1 under its section heading, and no activity was started.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Major"));
        assertEquals("Major", search.searchSearchView.getQuery().toString());
        assertEquals("Major 12", rows(results.items).get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onItemClickListOpensRanksListOfThatSection() {
        MainActivity activity = start();
        // Passes position 4, the section title and the language. The shown screen becomes a
        // RanksListFragment listing that section.
        activity.onItemClickList(4, "Royal Marines", "en");
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = rows(((RanksListFragment) screen(activity)).ranksAdapter.items);
        assertEquals(List.of("Royal Marines", "# Non-Commissioned Officers Ranks", "Marine 1"), rows.subList(0, 3));
        // The Royal Marines list has 23 rows in all.
        assertEquals(1 + 4 + 18, rows.size());
    }

    @Test
    public void shareSendsStoreLinkAndPrivacyAndAboutPagesOpen() {
        MainActivity activity = start();
        RecyclerView actions = activity.findViewById(R.id.filterRecyclerView);
        // Action row 5 is share. The started intent wraps an ACTION_SEND whose text is the app's
        // store page address.
        tapRow(actions, 5);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ru.ralvadex.ranksbritish",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Rows 6 and 7 open ContentPageActivity with the privacy policy text and the about text,
        // in that order.
        int[] texts = {R.string.privacy_policy_text, R.string.about_text};
        for (int i = 0; i < 2; i++) {
            tapRow(actions, 6 + i);
            View page = Robolectric.buildActivity(ContentPageActivity.class, shadowOf(activity)
                    .getNextStartedActivity()).setup().get().findViewById(R.id.content_container);
            assertEquals(activity.getString(texts[i]), text(page, R.id.detail_description));
        }
    }

    @Test
    public void fabHidesOnScrollDownAndReturnsOnScrollUp() {
        MainActivity activity = start();
        FloatingActionButton fab = activity.findViewById(R.id.fab_page);
        CoordinatorLayout parent = (CoordinatorLayout) fab.getParent();
        // The button's behaviour comes from its layout params. Calling onNestedScroll directly
        // feeds it a scroll without moving any list.
        FAB_Float_on_Scroll behavior = (FAB_Float_on_Scroll)
                ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        // The fifth argument is dyConsumed: 40 means a scroll down. A second of idle time lets the
        // hide animation end, leaving the button moved down by at least its height.
        behavior.onNestedScroll(parent, fab, parent, 0, 40, 0, 0, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fab.getTranslationY() >= fab.getHeight());
        // A dyConsumed of -40 is a scroll up, and the button returns to translation 0.
        behavior.onNestedScroll(parent, fab, parent, 0, -40, 0, 0, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, fab.getTranslationY(), 0f);
    }

    @Test
    public void dbHeadingsAreTheGroupChoicesAndSearchKeepsTheLanguage() {
        RanksDatabaseHelper db = new RanksDatabaseHelper(RuntimeEnvironment.getApplication());
        for (String language : new String[]{"en", "ru"}) {
            LinkedHashSet<String> headings = new LinkedHashSet<>();
            // An empty query on section 1 returns every rank there. Their structure names,
            // gathered in first-seen order, must equal the group_type array of the same language.
            db.getSearchItemsFromDB(result, "", 1, language);
            for (Object rank : items) {
                headings.add(((Ranking) rank).getRanksStructure());
            }
            // Resources are read through a context configured for that locale, so both languages
            // are checked in one run.
            Configuration config = new Configuration();
            config.setLocale(new Locale(language));
            assertEquals(headings, new LinkedHashSet<>(List.of(RuntimeEnvironment.getApplication()
                    .createConfigurationContext(config).getResources().getStringArray(R.array.group_type))));
        }
        db.getSearchItemsFromDB(result, "Адмирал", 1, "ru");
        // The query matches inside titles, such as Контр-Адмирал, and only Russian rows come back.
        // This direct result holds Rankings without "#" headings.
        assertEquals(List.of("Контр-Адмирал 14", "Вице-Адмирал 15", "Адмирал 16", "Адмирал флота 17"), rows(items));
        db.close();
    }

    @Test
    public void dbDeleteItemKeepsTheOtherLanguageAndSectionsAreInsertedAndDeleted() {
        RanksDatabaseHelper db = new RanksDatabaseHelper(RuntimeEnvironment.getApplication());
        // Deleting this Ranking removes only the first Russian rank: Russian row 1 becomes Младший
        // капрал 2, while English row 1 stays Private 1.
        db.deleteItem(new Ranking("", "ru", 0L));
        db.getItemsFromDB(result, 1, "ru");
        assertEquals("Младший капрал 2", rows(items).get(1));
        db.getItemsFromDB(result, 1, "en");
        assertEquals("Private 1", rows(items).get(1));

        // The new section lands at index 4, after the four existing ones. deleteAllMainItem then
        // empties the English section list.
        db.insertMainItem(new Section("Gurkhas", 5, 1, "no_insignia", "TEG_G", "en"));
        db.getPageItemsFromDB(result, "en");
        assertEquals("Gurkhas", ((Section) items.get(4)).getTitle());
        db.deleteAllMainItem();
        db.getPageItemsFromDB(result, "en");
        assertEquals(0, items.size());
        db.close();
    }
}

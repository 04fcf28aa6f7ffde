/*
 * Robolectric tests that start MainActivity, trigger actions through onItemAction and check what
 * follows on screen, in FirebaseAuth and in the fake update manager. The app reads server data
 * from the file named by the system property firestore.data, so a test that needs data writes a
 * file and points the property at it. That property and the FirebaseAuth sign-in are shared by the
 * whole JVM, so reset clears both around every test. Helpers reach the current ViewPager page
 * through the navigation host to read the titles and ad list it holds.
 */
package ru.ralvadex.ranksbritish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.lib.ranks.settings.PageFragment;
import app.model.Ranking;
import app.util.SettingsKey;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.ranksbritish.Fragments.MainPageFragment;

/** Updating the ranks from the server, the app update, ads and the progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * Runs both before and after each test, so a property or sign-in left by one test, or by
     * another class in the same JVM, never reaches the next.
     */
    @Before
    @After
    public void reset() {
        System.clearProperty("firestore.data");
        FirebaseAuth.getInstance().signOut();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // what startup posted, so pages are filled before any assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PageFragment currentPage(MainActivity activity) {
        // Goes from the navigation host to its primary child; the cast fails with
        // ClassCastException if the graph shows anything but MainPageFragment.
        MainPageFragment main = (MainPageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager pager = main.viewPager;
        return (PageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static List<String> rankTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // Items that are not Ranking are skipped, and titles keep the adapter's order, which the
        // ordering assertion in the server test depends on.
        for (Object item : currentPage(activity).ranksAdapter.getItems()) {
            if (item instanceof Ranking) {
                titles.add(((Ranking) item).getRanksTitle());
            }
        }
        return titles;
    }

    private static SnackbarContentLayout findSnackbar(View view) {
        if (view instanceof SnackbarContentLayout) {
            return (SnackbarContentLayout) view;
        }
        // Depth-first, in child order; the instanceof test in the condition makes a plain view
        // skip the loop and give null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SnackbarContentLayout found = findSnackbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds one rank document by string concatenation, so title must not contain quotes or
     * backslashes; rank("Server Private", 1, 900) gives RanksGrade 1 and STAMP 900.
     */
    private static String rank(String title, int grade, long stamp) {
        return "{\"RanksTitle\":\"" + title + "\",\"RanksDescription\":\"d\",\"RanksImage\":\"army_1\","
                + "\"RanksType\":1,\"RanksStructure\":\"Soldiers\",\"Language\":\"en\",\"RanksGorup\":\"1\","
                + "\"RanksContent\":\"\",\"RanksGrade\":" + grade + ",\"STAMP\":" + stamp + "}";
    }

    @Test
    public void updateSignsInAnonymouslyAndShowsTheServersRanks() throws Exception {
        File file = File.createTempFile("firestore", ".json");
        file.deleteOnExit();
        // General (grade 2, stamp 901) is written before Private (grade 1, stamp 900), yet Private
        // must be listed first, so order comes from grade or stamp, not the file.
        Files.write(file.toPath(), ("{\"ranks\":[" + rank("Server General", 2, 901) + ","
                + rank("Server Private", 1, 900) + "]}").getBytes("UTF-8"));
        System.setProperty("firestore.data", file.getPath());
        MainActivity activity = start();

        // After action 7 the test expects an anonymous user and the ranks from the file.
        activity.onItemAction(SettingsKey.APPSETTINGS, "7");
        idle();

        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals(List.of("Server Private", "Server General"), rankTitles(activity));
        // getLatestDialog is null unless some dialog was created, so this also requires one to
        // have been opened, and closed again by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreadableServerFileIsReportedAndRanksStay() {
        String missing = new File(System.getProperty("java.io.tmpdir"), "no-such-firestore.json").getPath();
        System.setProperty("firestore.data", missing);
        MainActivity activity = start();
        List<String> before = rankTitles(activity);

        activity.onItemAction(SettingsKey.APPSETTINGS, "7");
        idle();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("no-such-firestore.json"));
        assertEquals(before, rankTitles(activity));
        // Keeps the equality above meaningful: two empty lists would also be equal.
        assertTrue(before.contains("Private"));
    }

    @Test
    public void availableUpdateShowsItemRunsFlexibleFlowAndInstalls() {
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        fake.setUpdateAvailable(2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // buildActivity creates the instance without calling onCreate, so the fake is in place
        // before setup lets the activity use its update manager.
        controller.get().appUpdateManager = fake;
        MainActivity activity = controller.setup().get();
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_check_update).isVisible());

        menu.performIdentifierAction(R.id.action_check_update, 0);
        idle();
        assertTrue(fake.isConfirmationDialogVisible());
        // Drives the fake through the flexible flow in order: accepted, download started, download
        // finished; the app then offers the install in a snackbar.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        idle();

        TextView install = findSnackbar(activity.getWindow().getDecorView()).getActionView();
        assertEquals("INSTALL", install.getText().toString());
        install.performClick();
        idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void withoutAStoreTheCheckUpdateItemStaysHidden() {
        MainActivity activity = start();
        // Forces the menu to be prepared again once startup has settled, so the final visibility
        // is tested.
        activity.invalidateOptionsMenu();
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_check_update).isVisible());
    }

    @Test
    public void quizBannerAndNativeAdsFollowTheDisableAdsSetting() {
        MainActivity activity = start();
        assertFalse(rankTitles(activity).isEmpty());
        assertTrue(currentPage(activity).mNativeAds.isEmpty());
        activity.onItemAction(SettingsKey.APPSETTINGS, "6");
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        ViewGroup banner = Robolectric.buildActivity(TestRanksActivity.class, quiz).setup().get()
                .findViewById(R.id.adViewContainer);
        // With ads on, the container holds exactly one view, and that view has no children of its
        // own in the test.
        assertEquals(1, banner.getChildCount());
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_disable_ads", true).commit();
        activity = start();
        // With ads disabled the list is null rather than empty, which is how the two states
        // differ.
        assertNull(currentPage(activity).mNativeAds);
        activity.onItemAction(SettingsKey.APPSETTINGS, "6");
        quiz = shadowOf(activity).getNextStartedActivity();
        banner = Robolectric.buildActivity(TestRanksActivity.class, quiz).setup().get()
                .findViewById(R.id.adViewContainer);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void showProgressShowsAndDismissesTheProgressDialog() {
        MainActivity activity = start();
        activity.showProgress(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.showProgress(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Launches MainActivity once under Robolectric and idles the main looper so posted fragment and
 * adapter work finishes. It then checks the first screen: the toolbar title, the four section tabs
 * in order, the eight-row action list and a visible floating button.
 */
package ru.ralvadex.ranksbritish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts on the main page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTitleFourSectionTabsEightActionsAndFab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("British Military Ranks", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"British Army", "Royal Navy", "Royal Air Force", "Royal Marines"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView actions = activity.findViewById(R.id.filterRecyclerView);
        // The other tests reach search at row 0, share at row 5, privacy policy at row 6 and about
        // at row 7 of this list.
        assertEquals(8, actions.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.fab_page).getVisibility() == View.VISIBLE);
    }
}

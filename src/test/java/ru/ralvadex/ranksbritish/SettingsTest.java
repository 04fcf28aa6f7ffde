/*
 * Robolectric tests of the settings reached from MainActivity, where onItemAction with APPSETTINGS
 * and a code drives the main page: 1 opens SettingsActivity for a result, 2 flips the theme and 6
 * starts the quiz. Robolectric only records started activities, so helpers build each one from its
 * recorded intent and return results by hand. Theme and language changes recreate activities, so
 * tests keep ActivityControllers and call get() again for the current instance.
 */
package ru.ralvadex.ranksbritish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.settings.SettingsFragment;
import app.util.AppPreferences;
import app.util.SettingsKey;

/** Theme, language, settings and the account photo, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * FirebaseAuth and system properties are shared across the JVM, so every test starts signed
     * out and without a photo URL.
     */
    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        System.clearProperty("local.user.photo");
    }

    @Test
    public void themeFlipsFromMainPageAndSettingsAndStaysAfterRestart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(isLight(main.get()));
        MainActivity dark = main.get();
        dark.onItemAction(SettingsKey.APPSETTINGS, "2");
        idle();
        // The flip recreates the activity; main.get() now returns the new instance, while dark
        // still names the old one.
        assertNotSame(dark, main.get());
        assertTrue(isLight(main.get()));
        // The choice is stored, not only applied, which is what lets a fresh MainActivity start
        // light further down.
        assertTrue(new AppPreferences(main.get()).getLightTheme());
        main.get().onItemAction(SettingsKey.APPSETTINGS, "2");
        idle();
        assertFalse(isLight(main.get()));
        assertFalse(new AppPreferences(main.get()).getLightTheme());

        ActivityController<SettingsActivity> settings = openSettings(main.get());
        SettingsActivity shown = settings.get();
        click(settings, "pref_theme");
        // The settings screen recreates itself too, so settings.get() must be read again after
        // each click.
        assertNotSame(shown, settings.get());
        assertTrue(isLight(settings.get()));
        assertTrue(new AppPreferences(settings.get()).getLightTheme());
        assertTrue(isLight(Robolectric.buildActivity(MainActivity.class).setup().get()));
        click(settings, "pref_theme");
        assertFalse(isLight(settings.get()));
        assertFalse(isLight(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void languageSwitchChangesSectionsRanksAndQuizFile() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("British Army", firstTab(main.get()));
        assertTrue(shows(main.get(), "Private"));

        // Index 1 of the language list is Russian and index 0 English, as the assertions after
        // each call show.
        chooseLanguage(main, 1);
        assertEquals("Британская армия", firstTab(main.get()));
        assertTrue(shows(main.get(), "Рядовой"));
        // The quiz started from the main page gets the question file of the current language.
        assertEquals(TestRanksActivity.QUESTION_FILE_RU, quizFile(main.get()));

        chooseLanguage(main, 0);
        assertEquals("British Army", firstTab(main.get()));
        assertTrue(shows(main.get(), "Private"));
        assertEquals(TestRanksActivity.QUESTION_FILE_EN, quizFile(main.get()));
    }

    @Test
    public void settingsLanguageFlagRateShareMailAccountAndUnpaidAds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ActivityController<SettingsActivity> settings = openSettings(main);
        SettingsFragment fragment = fragment(settings);
        // The Robolectric shadow remembers the resource a drawable was loaded from; English shows
        // the unitedkingdom flag.
        assertEquals(R.drawable.unitedkingdom, shadowOf(fragment.language.getIcon()).getCreatedFromResId());

        click(settings, "app_pref_rate_google_play");
        assertEquals("There was some problem, continue regardless of the result!", ShadowToast.getTextOfLatestToast());
        click(settings, "app_pref_share");
        // Share goes through a chooser: the started intent carries the ACTION_SEND intent in
        // EXTRA_INTENT, as Intent.createChooser builds it.
        Intent share = shadowOf(settings.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ru.ralvadex.ranksbritish",
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(settings, "app_pref_send_mail");
        Intent mail = shadowOf(settings.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(settings, "app_pref_account");
        // When signed out, the account row starts FirebaseUI's KickoffActivity for a result.
        ShadowActivity.IntentForResult signIn = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(KickoffActivity.class.getName(), signIn.intent.getComponent().getClassName());
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        idle();
        // Robolectric does not pass a built activity's result back, so the intent KickoffActivity
        // set is handed to the fragment with RC_SIGN_IN by hand.
        fragment.onActivityResult(SettingsFragment.RC_SIGN_IN, Activity.RESULT_OK, shadowOf(kickoff).getResultIntent());
        assertEquals("Local user", fragment.app_pref_account.getTitle().toString());
        click(settings, "app_pref_account");
        // When signed in, tapping the row asks for confirmation; the positive button signs out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Sign in", fragment.app_pref_account.getTitle().toString());
        // A freshly opened settings screen must also show Sign in, so the title follows the auth
        // state and not just the old fragment.
        assertEquals("Sign in", fragment(openSettings(main)).app_pref_account.getTitle().toString());

        assertTrue(fragment.disableAds.isEnabled());
        assertFalse(new AppPreferences(main).getStatusAds());
    }

    @Test
    public void signedInUsersPhotoShowsInToolbar() throws Exception {
        File png = temp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("local.user.photo", "file://" + png.getAbsolutePath());
        FirebaseAuth.getInstance().signInWithCredential(new AuthCredential("google.com"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView photo = main.findViewById(R.id.authUserImage);
        // The photo arrives asynchronously: sleeping lets background work run in real time and
        // idle delivers what it posted to the main looper. The loop stops as soon as a drawable is
        // set, or after 100 × 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void languageDefaultsToEnglishAndFollowsTheStoredOne() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(context);
        assertEquals("en", preferences.getLanguage());
        preferences.setString("app_pref_language_list", "qwe");
        assertEquals("en", preferences.getLanguage());
        preferences.setString("app_pref_language_list", "ru");
        assertEquals("ru", preferences.getLanguage());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceDefaultsToRussianOverStoredEnglish() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_pref_language_list", "en").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Британская армия", firstTab(main));
        ActivityController<SettingsActivity> settings = openSettings(main);
        assertEquals("ru", fragment(settings).language.getValue());
        assertEquals(R.drawable.russia, shadowOf(fragment(settings).language.getIcon()).getCreatedFromResId());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, which counts as dark;
        // a resolved boolean is light when its data is non-zero.
        return activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true) && value.data != 0;
    }

    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        main.onItemAction(SettingsKey.APPSETTINGS, "1");
        // The start is only recorded; request code 0 is asserted, and the activity is then built
        // from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, started.intent).setup();
        idle();
        return settings;
    }

    private static SettingsFragment fragment(ActivityController<SettingsActivity> settings) {
        // SettingsFragment lives in the framework fragment manager, so getFragmentManager is used,
        // not the support one.
        return (SettingsFragment) settings.get().getFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps the preference's row in the settings list. */
    private static void click(ActivityController<SettingsActivity> settings, String key) {
        ListView list = fragment(settings).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is cast to Preference; a key not in the list clicks nothing and fails
            // nothing here, leaving it to later assertions.
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        idle();
    }

    /** Picks language entry index in settings, then returns to the main page. */
    private static void chooseLanguage(ActivityController<MainActivity> main, int index) {
        MainActivity before = main.get();
        ActivityController<SettingsActivity> settings = openSettings(before);
        SettingsActivity opened = settings.get();
        click(settings, "app_pref_language_list");
        // Clicks the entry at index in the list dialog the language row opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
        assertNotSame(opened, settings.get());
        settings.get().finish();
        // Finishing does not return a result in Robolectric, so MainActivity is given
        // RESULT_CANCELED by hand; receiveResult finds the request code from the earlier start
        // with an equal intent, so newIntent must build the intent MainActivity used.
        shadowOf(before).receiveResult(SettingsActivity.newIntent(before), Activity.RESULT_CANCELED, null);
        idle();
        // Even with RESULT_CANCELED, MainActivity must recreate itself on return, which is how the
        // new language reaches the main page.
        assertNotSame(before, main.get());
    }

    private static String firstTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        return tabs.getTabAt(0).getText().toString();
    }

    private static String quizFile(MainActivity main) {
        main.onItemAction(SettingsKey.APPSETTINGS, "6");
        Intent quiz = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TestRanksActivity.class, quiz).setup().get().fileName;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the whole text, spans ignored, so a partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Hidden views are searched too, unlike printTexts in StartApp, so a text counts even when
        // it is not visible.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

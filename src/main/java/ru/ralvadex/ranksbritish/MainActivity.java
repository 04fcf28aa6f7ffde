/*
 * Hosts the navigation drawer and the Navigation host, and sends list and menu clicks either into
 * a side detail container, when the layout has one, or on to a separate content page. onCreate
 * sets the shared fields twoPanel, countryLanguage, disable_ads, settings and navController, and
 * later callbacks read them, so they depend on onCreate having run first. Play update state moves
 * from getAppUpdateInfo into the appUpdate flag, then to the options menu, then to a flexible
 * update flow, and ends in a snackbar that completes the install. Results from the settings screen
 * and from sign-in return through onActivityResult, which refreshes language and ad settings or
 * the user photo and rankings.
 */
package ru.ralvadex.ranksbritish;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import b.x.x;

import c.c.a.a.g;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import dmax.dialog.SpotsDialog;

import app.core.base.BaseActivity;
import app.core.base.content.ContentHost;
import app.core.base.content.DetailFragment;
import app.lib.ranks.settings.BaseFragment;
import app.listeners.ItemActionCallback;
import app.model.Ranking;
import app.settings.SettingsFragment;
import app.util.AppPreferences;
import app.util.SettingsKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ralvadex.ranksbritish.Fragments.MainPageFragment;
import ru.ralvadex.ranksbritish.Fragments.RanksListFragment;
import ru.ralvadex.ranksbritish.Fragments.SearchFragment;

/**
 * Serves as the callback for its hosted fragments. Most callbacks find the current screen as the
 * primary navigation fragment of the nav host's child manager and forward the call only when that
 * fragment has the expected type; otherwise the call does nothing.
 */
public class MainActivity extends BaseActivity
        implements
        ItemActionCallback,
        ContentHost.Listener {


    public AppBarConfiguration mAppBarConfiguration;
    /**
     * Set once in onCreate from whether the inflated layout contains detail_fragment_container. It
     * decides whether content replaces the side pane or opens as its own page.
     */
    public boolean twoPanel;
    public AppPreferences settings;
    public String countryLanguage;
    public AlertDialog alertDialog;
    public boolean disable_ads;
    public DrawerLayout drawer;
    public NavController navController;
    /**
     * Starts false, so the check-update menu item stays hidden until the asynchronous availability
     * check in onCreate reports UPDATE_AVAILABLE.
     */
    public boolean appUpdate = false;

    public AppUpdateManager appUpdateManager;
    /**
     * Registered only in checkUpdate, just before a flexible update starts, and unregistered when
     * the user taps INSTALL on the snackbar.
     */
    public InstallStateUpdatedListener listener = installState -> {
        // 2 - загрузка обновления идёт
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            long bytesDownloaded = installState.bytesDownloaded();
            long totalBytesToDownload = installState.totalBytesToDownload();
        }

        // 11 - обновление загружено
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate();
        }
    };

    public FirebaseAuth firebaseAuth;
    public ImageView authUserImage;
    /**
     * Filled in onCreate with a single entry; Arrays.asList gives a fixed-size list, so adding
     * entries means changing that array.
     */
    public List<c.c.a.a.c_2.d_2> providers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout chosen here decides twoPanel below, because only a layout with the detail
        // container enables the side pane.
        setContentView(getLayoutResId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitleTextColor(Color.parseColor("#ffa500"));
        setSupportActionBar(toolbar);

        x.a(this, new c.d.b.a.a.t.c_2() {
            @Override
            public void onInitializationComplete(c.d.b.a.a.t.b_2 initializationStatus) {
            }
        });
        setTitle(R.string.app_title);

        // Must be created before language and ad status are read here, and before onActivityResult
        // reads them again.
        settings = new AppPreferences(this);
        countryLanguage = settings.getLanguage();
        disable_ads = settings.getStatusAds();

        // For a search launch the query reaches doVoiceSearch here and again through the same
        // check just below; it has an effect only when the current destination is a
        // SearchFragment.
        handleIntent(getIntent());
        //проверка интента от голосовых команд
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            doVoiceSearch(query);
        }

        // The dialog cannot be cancelled, so only showProgress(false) closes it once shown.
        alertDialog = new SpotsDialog.Builder()
                .setCancelable(false)
                .setContext(MainActivity.this)
                .build();

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        authUserImage = findViewById(R.id.authUserImage);
        authUserImage.setVisibility(View.VISIBLE);

        // Only mainPageFragment is top-level, so only it shows the drawer toggle and every other
        // destination shows an Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.mainPageFragment).setOpenableLayout(drawer).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        // The avatar is kept visible only on the main page and hidden on every other destination.
        navController.addOnDestinationChangedListener(((navController, destination, arguments) -> {
            boolean isMainPageFragment1 = R.id.mainPageFragment == destination.getId();
            authUserImage.setVisibility(isMainPageFragment1 ? View.VISIBLE : View.GONE);
        }));

        // определяем это используем ли мы Master-Detail или нет
        twoPanel = (findViewById(R.id.detail_fragment_container) != null);

        // при запуске нужно вызвать первый фрагмент для панели детеля(не включая активити)
        if (twoPanel && savedInstanceState == null) {
            // On a fresh two-pane start the side pane is filled with About content at position
            // 500. On restore it is skipped because the fragment manager brings back the existing
            // detail fragment.
            showContent(getString(R.string.about), "", 500);
        }

        // проверка доступности обновления приложения
        // A manager handed in before onCreate (a test's fake one) is kept.
        if (appUpdateManager == null) appUpdateManager = AppUpdateManagerFactory.create(this);
        // The callback runs later; invalidateOptionsMenu makes onPrepareOptionsMenu run again so
        // the new appUpdate value shows or hides the menu item.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            appUpdate = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
            invalidateOptionsMenu();
        });

        // аутинтификация Firebase
        providers = Arrays.asList(new c.c.a.a.c_2.d_2[]{new c.c.a.a.c_2.d_2.d_3().a()});
        firebaseAuth = FirebaseAuth.getInstance();
        // Shows the photo of a user who is already signed in at startup. With no user nothing
        // changes.
        setUserData(firebaseAuth.getCurrentUser());

    }

    @Override
    public void onBackPressed() {
        // Clears the list title that onItemClickList put in the subtitle, so it does not stay
        // after leaving the list.
        getSupportActionBar().setSubtitle("");
        showFab(getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment());
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationUI opens the drawer on the top-level page or pops the back stack elsewhere.
        // super is used only when no navigation took place.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    private int getLayoutResId() {
        return R.layout.activity_masterdetail;
    }

    // это для обратных вызовов на фрагментах
    @Override
    public void onItemClick(String listTitle) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).onItemClick(listTitle);
        }
    }

    @Override
    public void onPostResume() { //вызывается сразу после onResume()
        super.onPostResume();
        // Runs on every resume. If a download finished while the app was away, the install
        // snackbar appears again; if a started update is still in progress, its flow resumes with
        // the same request code 88 that checkUpdate uses.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            }

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, 88);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // сохраним состояние системы
        savedInstanceState.putBoolean("MytwoPanel", twoPanel);
        savedInstanceState.putString("sub_title", String.valueOf(getSupportActionBar().getSubtitle()));
    }

    @Override
    public void onItemClick(ArrayList<Object> arrayRanks, String title, String countryUniqName, long position_Item) {
        // Example: on a tablet layout twoPanel is true and the item opens in the side pane; on a
        // phone ContentPageActivity starts with request code 12, which onActivityResult ignores.
        if (twoPanel) {
            // показываем на той правой стороне
            showContent(title, countryUniqName, position_Item);
        } else {
            // clone makes a new list object while sharing its elements. The cast expects every
            // element to be a Ranking.
            Intent intent = ContentPageActivity.newIntent(this, title, countryUniqName, (ArrayList<Ranking>) arrayRanks.clone(),
                    disable_ads, position_Item);
            if (intent != null) {
                startActivityForResult(intent, 12);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes: 0 returns from showSettings, 12 from the content page, 88 from update flows, and
        // RC_SIGN_IN from sign-in.
        switch (requestCode) {
            case 45:
                Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                break;
            case 0:
                // Read again because the settings screen may have changed them, then pushed into
                // whichever main or base fragment is current.
                countryLanguage = settings.getLanguage();
                disable_ads = settings.getStatusAds();
                setTitle(R.string.app_title);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                if (fragment instanceof MainPageFragment) {
                    ((MainPageFragment) fragment).setLanguage(countryLanguage);
                    ((MainPageFragment) fragment).closeBanner(disable_ads);
                } else if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setLanguage(countryLanguage);
                    ((BaseFragment) fragment).closeBanner(disable_ads);
                }
                // Restarting runs onCreate again, so the whole screen is rebuilt from the updated
                // preferences.
                recreate();
                break;
            case 12:
                break;
            case SettingsFragment.RC_SIGN_IN:
                // Authentication...
                g response = g.a(data);
                if (resultCode == RESULT_OK) {
                    // Successfully signed in
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    setUserData(user);
                    if (response!=null && response.g){ // user new
                        Toast.makeText(this, "Hi, " + user.getDisplayName(), Toast.LENGTH_LONG).show();
                    }
                    if (response != null) {
                        // Rankings are refreshed only when a response came back; a successful
                        // result with no response data just updates the photo.
                        updateRanksFromFirebase();
                    }
                } else {
                    // Sign in failed
                    Toast.makeText(this, "Failed!\n" + ((response != null) ? response.h : ""), Toast.LENGTH_LONG).show();
                }
                break;
            case 88:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_check_update) {
            checkUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item stays hidden until the update check has set appUpdate.
        menu.findItem(R.id.action_check_update).setVisible(appUpdate);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemClickList(int key, String listTitle, String language) {

        // onBackPressed clears this subtitle again.
        getSupportActionBar().setSubtitle(listTitle);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The list fragment receives twoPanel and disable_ads so it can choose a detail mode and
        // ad display on its own.
        navController.navigate(R.id.ranksListFragment, RanksListFragment.newInstanceBundle(key, twoPanel, language, disable_ads));

        hideFab();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest search intent
        // and not the launch one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    public void onItemAction(SettingsKey settingKey, Object value) {
        // обрабатывается только первый ключ настроек - пункты главного меню
        if (settingKey == SettingsKey.APPSETTINGS) {

            // value must parse as an int, or parseInt throws NumberFormatException. Example: "3"
            // opens the privacy policy at position 499, and "4" opens About at position 500.
            switch (Integer.parseInt(value.toString())) {

                case 0:
                    hideFab();
                    navController.navigate(R.id.ranksSearchFragment, SearchFragment.newInstanceBundle(twoPanel, countryLanguage, disable_ads));
                    break;
                case 1:
                    showSettings();
                    break;
                case 2:
                    // Example: with a stored light flag of true, setTheme applies AppTheme, stores
                    // false and restarts the activity.
                    boolean theme = settings.getLightTheme();
                    setTheme(theme);
                    break;
                case 3:
                    showContent(getString(R.string.nav_privacy_policy_title), "", 499);
                    break;
                case 4:
                    showContent(getString(R.string.about), "", 500);
                    break;
                case 5:
                    String appPackageName = this.getPackageName();
                    String url = "https://play.google.com/store/apps/details?id=";
                    // The recipient is a single empty address and the body is the store link
                    // followed by this package name.
                    sendEmailExtra(new String[]{""}, url + appPackageName);
                    break;
                case 6:
                    showTest();
                    break;
                case 7:
                    // A signed-in user gets an immediate refresh. Otherwise an anonymous sign-in
                    // runs first and the refresh follows only if it succeeds.
                    if (firebaseAuth.getCurrentUser() != null) {
                        updateRanksFromFirebase();
                        break;
                    }
                    firebaseAuth.signInAnonymously().addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            updateRanksFromFirebase();
                        } else {
                            Toast.makeText(this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    // Any index without a case is shown as its raw value.
                    Toast.makeText(this, value.toString(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    /**
     * theme is the stored light flag; the opposite flag is saved and recreate rebuilds the
     * activity so the change applies.
     */
    private void setTheme(boolean theme) {
        if (theme) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppDarkTheme);
        }
        // записываем обратную тему (не текущую а обратную)
        settings.setLightTheme(!theme);
        recreate();
    }


    private void hideFab() {
    }

    private void showFab(Fragment fragment) {
    }

    /**
     * Goes through a chooser with the email MIME type; if no app can take it, the exception
     * message is shown as a toast.
     */
    private void sendEmailExtra(String[] address, String body) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, address);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            sendIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.select_apps)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Error\n\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void doVoiceSearch(String query) {
        // The query is passed on only when the current destination is a SearchFragment; on any
        // other screen it is dropped.
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        if (mainFragment instanceof SearchFragment) {
            ((BaseFragment) mainFragment).setSearchText(query);
        }
    }

    /**
     * Links the view to this activity's searchable configuration, so submitted queries come back
     * as ACTION_SEARCH intents that handleIntent processes.
     */
    public void setupSearchView(SearchView searchView) {
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            doVoiceSearch(query);
        }
    }

    private void showSettings() {
        Intent intent = SettingsActivity.newIntent(this);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    /**
     * slug is used as the title. locale is used only on the single-pane path, and position is
     * stored under "stamp" in the side pane.
     */
    private void showContent(String slug, String locale, long position) {
        if (twoPanel) {
            Fragment mFragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", slug);
            bundle.putLong("stamp", position);
            mFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace keeps one detail fragment at a time, and with no back stack entry Back does
            // not bring back the previous detail.
            fragmentTransaction.replace(R.id.detail_fragment_container, mFragment, null);
            fragmentTransaction.commit();


        } else {
            // A one-item list lets the content page, which takes a list, show a single entry.
            ArrayList<Ranking> mFilterAlias = new ArrayList<Ranking>();
            // массив из одной записи для страницы содержимого
            mFilterAlias.add(new Ranking(slug, countryLanguage, position));
            navController.navigate(R.id.contentPageActivity, ContentPageActivity.newInstanceBundle(slug, locale, mFilterAlias, disable_ads, position));
        }
    }

    private void showTest() {
        navController.navigate(R.id.testRanksActivity, TestRanksActivity.newInstanceBundle(disable_ads));
    }

    @Override
    public void showProgress(boolean value) {
        // Calls that arrive before onCreate builds the dialog are ignored.
        if (alertDialog == null) return;
        if (value) {
            alertDialog.show();
        } else {
            alertDialog.dismiss();
        }
    }

    private void checkUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            String message;
            // Before starting an update, register a listener for updates.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                // Registered before the flow starts so that reaching DOWNLOADED triggers the
                // install snackbar.
                appUpdateManager.registerListener(listener);
                // Request the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 88);
                } catch (Exception e) {
                    message = "Failed! " + e.getLocalizedMessage();
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            } else {
                message = "UPDATE NO AVAILABLE!";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * The snackbar is indefinite and stays until the user acts. INSTALL unregisters the listener
     * and then asks Play to finish installing the downloaded update.
     */
    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.nav_host_fragment),
                        "An update been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("INSTALL", view -> {
            appUpdateManager.unregisterListener(listener);
            // завершение установки загруженного обновления
            appUpdateManager.completeUpdate();
        });
        int color = this.getResources().getColor(R.color.colorSeparator);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
        // показ снекбара
        snackbar.show();
    }

    private void updateRanksFromFirebase() {
        Fragment mainPageFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        if (mainPageFragment instanceof MainPageFragment) {
            ((MainPageFragment) mainPageFragment).updateRanks();
        }

    }

    /**
     * A null user or a user with no photo leaves the image as it is.
     */
    private void setUserData(FirebaseUser user) {
        // проверим параметры пользователя
        if (user != null) {
            // User is signed in
            Uri photo = user.getPhotoUrl();
            if (photo != null) {
                Glide
                        .with(this)
                        .load(photo)
                        .into(authUserImage);
            }
        }
    }

}

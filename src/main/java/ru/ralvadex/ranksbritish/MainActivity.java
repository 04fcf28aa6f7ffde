package ru.ralvadex.ranksbritish;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import b.m.d.z;
import b.t.i;
import b.t.j;
import b.t.k;
import b.t.k$a;
import b.t.x.c_2;
import b.x.x;

import c.c.a.a.g;
import c.d.b.a.g.h.s1;
import c.d.b.b.j0.m;
import c.d.b.c.a.a.e_2;
import c.d.b.c.a.a.l;
import c.d.b.c.a.a.p;
import c.d.b.c.a.d.d_2;
import c.d.b.c.a.i.n;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import dmax.dialog.SpotsDialog;

import app.core.base.BaseActivity;
import app.core.base.content.ContentHost;
import app.core.base.content.DetailFragment;
import app.core.common.fragments.BaseFragment;
import app.listeners.ItemActionCallback;
import app.model.Ranking;
import app.util.AppPreferences;
import app.util.SettingsKey;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.ralvadex.ranksbritish.Fragments.MainPageFragment;
import ru.ralvadex.ranksbritish.Fragments.RanksListFragment;
import ru.ralvadex.ranksbritish.Fragments.SearchFragment;

/**
 * Hosts navigation and the Master-Detail layout. When detail_fragment_container exists, content
 * opens in the right pane; otherwise it opens through the nav controller or ContentPageActivity.
 * Fragments reach the activity through the ItemActionCallback and ContentHost.Listener callbacks.
 */
public class MainActivity extends BaseActivity
        implements
        ItemActionCallback,
        ContentHost.Listener {


    public c_2 mAppBarConfiguration;
    public boolean twoPanel;
    public AppPreferences settings;
    public String countryLanguage;
    public AlertDialog alertDialog;
    public boolean disable_ads;
    public DrawerLayout drawer;
    public NavController navController;
    /**
     * Controls whether the check-update menu item is visible. It becomes true only when the
     * update-info callback in onCreate reports availability 2, and it stays false until that
     * asynchronous result arrives.
     */
    public boolean appUpdate = false;

    public c.d.b.c.a.a.b_2 appUpdateManager;
    /**
     * checkUpdate registers this listener before it requests the update, and the INSTALL action
     * removes it. Only states 2 and 11 are looked at; any other state is ignored.
     */
    public c.d.b.c.a.d.c_2 listener = installState -> {
        d_2 state = (d_2) installState;
        // 2 - загрузка обновления идёт
        if (state.a == 2) {
            long bytesDownloaded = state.b;
            long totalBytesToDownload = ((d_2) installState).c;
        }

        // 11 - обновление загружено
        if (state.a == 11) {
            popupSnackbarForCompleteUpdate();
        }
    };

    public FirebaseAuth firebaseAuth;
    public ImageView authUserImage;
    public List<c.c.a.a.c_2.d_2> providers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setSubtitleTextColor(Color.parseColor("#ffa500"));
        setSupportActionBar(toolbar);

        x.a(this, new c.d.b.a.a.t.c_2() {
            @Override
            public void onInitializationComplete(c.d.b.a.a.t.b_2 initializationStatus) {
            }
        });
        setTitle(R.string.app_title);

        settings = new AppPreferences(this);
        countryLanguage = settings.getLanguage();
        disable_ads = settings.getStatusAds();

        handleIntent(getIntent());
        //проверка интента от голосовых команд
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            doVoiceSearch(query);
        }

        // The dialog cannot be cancelled by the user, so it closes only through
        // showProgress(false). Until this line has run, showProgress does nothing.
        alertDialog = new SpotsDialog.Builder()
                .setCancelable(false)
                .setContext(MainActivity.this)
                .build();

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        authUserImage = findViewById(R.id.authUserImage);
        // Visible at first; the destination listener below then shows it only while
        // mainPageFragment is current.
        authUserImage.setVisibility(View.VISIBLE);

        // mainPageFragment is the only top-level screen, so Up there opens the drawer instead of
        // going back.
        int[] topLevelDestinations = {R.id.mainPageFragment};
        Set<Integer> topLevelIds = new HashSet<>();
        for (int destinationId : topLevelDestinations) {
            topLevelIds.add(destinationId);
        }
        mAppBarConfiguration = new c_2(topLevelIds, drawer, null, null);

        navController = a.a.a.a.a_2.a(this, R.id.nav_host_fragment);

        navController.a(new b.t.x.b_2(this, mAppBarConfiguration));

        navController.a(((navController, destination, arguments) -> {
            boolean isMainPageFragment1 = R.id.mainPageFragment == destination.e;
            authUserImage.setVisibility(isMainPageFragment1 ? View.VISIBLE : View.GONE);
        }));

        // определяем это используем ли мы Master-Detail или нет
        twoPanel = (findViewById(R.id.detail_fragment_container) != null);

        // при запуске нужно вызвать первый фрагмент для панели детеля(не включая активити)
        if (twoPanel && savedInstanceState == null) {
            // Stamp 500 is the About page, the same value menu item 4 uses. The check on
            // savedInstanceState keeps a recreated activity from placing a second detail fragment
            // over the restored one.
            showContent(getString(R.string.about), "", 500);
        }

        // проверка доступности обновления приложения
        appUpdateManager = s1.a(this).f.a();
        ((e_2) appUpdateManager).a().a((c.d.b.c.a.i.c_2<c.d.b.c.a.a.a_2>) appUpdateInfo ->
                appUpdate = ((c.d.b.c.a.a.s) appUpdateInfo).c_4 == 2);

        // аутинтификация Firebase
        providers = Arrays.asList(new c.c.a.a.c_2.d_2[]{new c.c.a.a.c_2.d_2.d_3().a()});
        firebaseAuth = FirebaseAuth.getInstance();
        // Shows the photo of a user whose session survived from an earlier launch; it does nothing
        // when there is no user.
        setUserData(firebaseAuth.getCurrentUser());

    }

    @Override
    public void onBackPressed() {
        getSupportActionBar().a("");
        showFab(getSupportFragmentManager().b(R.id.nav_host_fragment).getChildFragmentManager().r_2);
        super.onBackPressed();
    }

    /**
     * On a top-level screen with a drawer, opens the drawer. If only one entry is on the stack,
     * rebuilds the parent screen as a new task and finishes this activity. Otherwise it pops the
     * stack. When none of these handles the event, it falls back to super.
     */
    @Override
    public boolean onSupportNavigateUp() {
        b.k.b.e_2 openableLayout = mAppBarConfiguration.b();
        j currentDestination = navController.b();
        Set<Integer> topLevelIds = mAppBarConfiguration.c();
        boolean handled;
        if (openableLayout != null && currentDestination != null
                && a.a.a.a.a_2.a(currentDestination, topLevelIds)) {
            // на экране верхнего уровня открываем боковую панель
            openableLayout.a();
            handled = true;
        } else {
            boolean navigatedUp;
            navigation:
            {
                if (navController.c() == 1) {
                    // в стеке один экран: переходим к родителю через deep link
                    j destination = navController.b();
                    int destinationId;
                    k parent;
                    // Climbs past parents whose l equals the child's id. A null parent means there
                    // is nowhere up to go, and the method reports the event as not handled.
                    do {
                        destinationId = destination.e;
                        parent = destination.d;
                        destination = parent;
                        if (destination == null) {
                            navigatedUp = false;
                            break navigation;
                        }
                    } while (parent.l == destinationId);
                    Bundle deepLinkExtras = new Bundle();
                    Activity hostActivity = navController.b_4;
                    // The launching intent is forwarded only when it carried a data URI. Arguments
                    // from a matching deep link are then merged into the extras.
                    if (hostActivity != null && hostActivity.getIntent() != null
                            && navController.b_4.getIntent().getData() != null) {
                        deepLinkExtras.putParcelable("android-support-nav:controller:deepLinkIntent",
                                navController.b_4.getIntent());
                        j.a_2 deepLinkMatch = navController.d.a(new i(navController.b_4.getIntent()));
                        if (deepLinkMatch != null) {
                            deepLinkExtras.putAll(deepLinkMatch.a().a(deepLinkMatch.b()));
                        }
                    }
                    Context context = navController.a;
                    Intent intent;
                    // An Activity context relaunches its own class. Any other context uses the
                    // package launch intent, or an empty Intent when there is none.
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    intent.addFlags(268468224);
                    k graph = navController.d;
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int targetId = destination.e;
                    // Breadth-first search through the graph and its nested graphs, stopping at
                    // the first node with the target id. If no node matches, an exception is
                    // thrown instead of navigating nowhere.
                    ArrayDeque deque = new ArrayDeque<>();
                    deque.add(graph);
                    j target = null;
                    while (!deque.isEmpty() && target == null) {
                        j node = (j) deque.poll();
                        if (node.e == targetId) {
                            target = node;
                            continue;
                        }
                        if (node instanceof k) {
                            k nestedGraph = (k) node;
                            Iterator iterator = new k$a(nestedGraph);
                            while (iterator.hasNext()) {
                                deque.add((j) iterator.next());
                            }
                        }
                    }
                    if (target == null) {
                        String destinationName = j.a(context, targetId);
                        throw new IllegalArgumentException("Navigation destination " + destinationName
                                + " cannot be found in the navigation graph " + graph);
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.e());
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    b.i.d.k taskStackBuilder = new b.i.d.k(context);
                    taskStackBuilder.a(new Intent(intent));
                    // Every intent in the rebuilt stack carries the original intent, so each level
                    // can see how the task was entered.
                    for (int index = 0; index < taskStackBuilder.c.size(); index++) {
                        taskStackBuilder.c.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStackBuilder.e();
                    Activity activity = navController.b_4;
                    if (activity != null) {
                        // Finishing is needed because the replacement stack was just started in
                        // its own task.
                        activity.finish();
                    }
                    navigatedUp = true;
                } else {
                    navigatedUp = navController.d();
                }
            }
            if (!navigatedUp) {
                mAppBarConfiguration.a();
                handled = false;
            } else {
                handled = true;
            }
        }
        return handled || super.onSupportNavigateUp();
    }

    private int getLayoutResId() {
        return R.layout.activity_masterdetail;
    }

    // это для обратных вызовов на фрагментах
    @Override
    public void onItemClick(String listTitle) {
        Fragment fragment = getSupportFragmentManager().b(R.id.nav_host_fragment).getChildFragmentManager().r_2;
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).onItemClick(listTitle);
        }
    }

    /**
     * Runs on every resume. If a download finished while the app was away (11), it offers
     * installation. If an update flow was already running (3), it resumes that flow with request
     * code 88, which onActivityResult ignores. Failures are only printed.
     */
    @Override
    public void onPostResume() { //вызывается сразу после onResume()
        super.onPostResume();
        ((e_2) appUpdateManager).a().a((c.d.b.c.a.i.c_2<c.d.b.c.a.a.a_2>) appUpdateInfo -> {

            if (((c.d.b.c.a.a.s) appUpdateInfo).d == 11) {
                popupSnackbarForCompleteUpdate();
            }

            if (((c.d.b.c.a.a.s) appUpdateInfo).c_4 == 3) {
                try {
                    ((e_2) appUpdateManager).a(appUpdateInfo, 0, MainActivity.this, 88);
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
        savedInstanceState.putString("sub_title", String.valueOf(getSupportActionBar().d()));
    }

    /**
     * In two-pane mode the item opens in the right pane. In single-pane mode, ContentPageActivity
     * gets a clone of the list, so later changes to the caller's list do not reach it. The cast
     * expects only Ranking elements. Request code 12 results are ignored.
     */
    @Override
    public void onItemClick(ArrayList<Object> arrayRanks, String title, String countryUniqName, long position_Item) {
        if (twoPanel) {
            // показываем на той правой стороне
            showContent(title, countryUniqName, position_Item);
        } else {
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
        switch (requestCode) {
            case 45:
                Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                break;
            case 0:
                countryLanguage = settings.getLanguage();
                disable_ads = settings.getStatusAds();
                setTitle(R.string.app_title);
                Fragment fragment = getSupportFragmentManager().b(R.id.nav_host_fragment).getChildFragmentManager().r_2;
                if (fragment instanceof MainPageFragment) {
                    ((MainPageFragment) fragment).setLanguage(countryLanguage);
                    ((MainPageFragment) fragment).closeBanner(disable_ads);
                } else if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setLanguage(countryLanguage);
                    ((BaseFragment) fragment).closeBanner(disable_ads);
                }
                recreate();
                break;
            case 12:
                break;
            case 17171:
                // Authentication...
                g response = g.a(data);
                if (resultCode == RESULT_OK) {
                    // Successfully signed in
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    setUserData(user);
                    if (response!=null && response.g){ // user new
                        Toast.makeText(this, "Hi, " + user.getDisplayName(), Toast.LENGTH_LONG).show();
                    }
                    // Ranks are refreshed only when a sign-in response actually came back.
                    if (response != null) {
                        updateAwardItemFromFeireBase();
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
        // The item is shown only after an update has been reported as available.
        menu.findItem(R.id.action_check_update).setVisible(appUpdate);
        invalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemClickList(int countRanks, String listTitle, String country_code) {

        getSupportActionBar().a(listTitle);

        NavController navController = a.a.a.a.a_2.a(this, R.id.nav_host_fragment);
        navController.a(R.id.ranksListFragment, RanksListFragment.newInstanceBundle(countRanks, twoPanel, country_code, disable_ads));

        hideFab();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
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
        if (settingKey.ordinal() == 0) {

            switch (Integer.parseInt(value.toString())) {

                case 0:
                    hideFab();
                    navController.a(R.id.ranksSearchFragment, SearchFragment.newInstanceBundle(twoPanel, countryLanguage, disable_ads));
                    break;
                case 1:
                    showSettings();
                    break;
                case 2:
                    // Passes the stored light-theme flag. setTheme saves the opposite value and
                    // recreates, so each tap toggles the theme.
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
                    sendEmailExtra(new String[]{""}, url + appPackageName);
                    break;
                case 6:
                    showTest();
                    break;
                case 7:
                    // A signed-in user refreshes right away. Otherwise an anonymous sign-in runs
                    // first, and the refresh happens only if it succeeds.
                    if (firebaseAuth.getCurrentUser() != null) {
                        updateAwardItemFromFeireBase();
                        break;
                    }
                    firebaseAuth.signInAnonymously().addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            updateAwardItemFromFeireBase();
                        } else {
                            Toast.makeText(this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    Toast.makeText(this, value.toString(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    /**
     * true applies AppTheme and false applies AppDarkTheme. recreate is needed because a theme set
     * after the views are inflated does not restyle them.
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
     * Opens a chooser for message/rfc822 apps with the app title as subject. If no app can take
     * the intent, the error is shown as a toast.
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

    /**
     * The query is applied only while SearchFragment is the current destination; otherwise it is
     * dropped.
     */
    private void doVoiceSearch(String query) {
        Fragment mainFragment = getSupportFragmentManager().b(R.id.nav_host_fragment).getChildFragmentManager().r_2;
        if (mainFragment instanceof SearchFragment) {
            ((BaseFragment) mainFragment).setSearchText(query);
        }
    }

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
     * Two-pane mode puts a DetailFragment carrying title and stamp into the detail container.
     * Single-pane mode navigates to the content page with a one-item list built from slug, current
     * language and position. locale is passed only in single-pane mode.
     */
    private void showContent(String slug, String locale, long position) {
        if (twoPanel) {
            Fragment mFragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", slug);
            bundle.putLong("stamp", position);
            mFragment.setArguments(bundle);
            z fragmentTransaction = getSupportFragmentManager().a();
            fragmentTransaction.a(R.id.detail_fragment_container, mFragment, null);
            fragmentTransaction.a();


        } else {
            ArrayList<Ranking> mFilterAlias = new ArrayList<Ranking>();
            // массив из одной записи для страницы содержимого
            mFilterAlias.add(new Ranking(slug, countryLanguage, position));
            navController.a(R.id.contentPageActivity, ContentPageActivity.newInstanceBundle(slug, locale, mFilterAlias, disable_ads, position));
        }
    }

    private void showTest() {
        navController.a(R.id.testRanksActivity, TestRanksActivity.newInstanceBundle(disable_ads));
    }

    @Override
    public void showProgress(boolean value) {
        if (alertDialog == null) return;
        if (value) {
            alertDialog.show();
        } else {
            alertDialog.dismiss();
        }
    }

    /**
     * The listener is registered before the update is requested, so states 2 and 11 reach it. If
     * the update is unavailable or the request throws, the user gets a toast.
     */
    private void checkUpdate() {
        ((e_2) appUpdateManager).a().a((c.d.b.c.a.i.c_2<c.d.b.c.a.a.a_2>) appUpdateInfo -> {
            String message;
            // Before starting an update, register a listener for updates.
            if (((c.d.b.c.a.a.s) appUpdateInfo).c_4 == 2
                    && appUpdateInfo.a(c.d.b.c.a.a.c_2.a(0))!=null) {

                ((e_2) appUpdateManager).a(listener);
                // Request the update.
                try {
                    ((e_2)appUpdateManager).a(appUpdateInfo, 0, this, 88);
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
     * Tapping INSTALL removes the progress listener first, so a later state 11 cannot raise
     * another snackbar during installation.
     */
    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.a(
                        findViewById(R.id.nav_host_fragment),
                        "An update been downloaded.",
                        -2);
        snackbar.a("INSTALL", view -> {
            ((e_2) appUpdateManager).b(listener);
            // завершение установки загруженного обновления
            e_2 updateManager = (e_2) appUpdateManager;
            p updateService = updateManager.a;
            String packageName = updateManager.c_4.getPackageName();
            if (updateService.a == null) {
                p.a();
            } else {
                p.e.a(4, "completeUpdate(%s)", new Object[]{packageName});
                n completion = new n<>();
                updateService.a.a(new l(updateService, completion, completion, packageName));
            }
        });
        int color = this.getResources().getColor(R.color.colorSeparator);
        ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView().setTextColor(color);
        // показ снекбара
        m.b().a(snackbar.c(), snackbar.s);
    }

    /**
     * Refreshes ranks only while MainPageFragment is the current destination.
     */
    private void updateAwardItemFromFeireBase() {
        Fragment mainPageFragment = getSupportFragmentManager().b(R.id.nav_host_fragment).getChildFragmentManager().r_2;
        if (mainPageFragment instanceof MainPageFragment) {
            ((MainPageFragment) mainPageFragment).updateRanks();
        }

    }

    /**
     * A null user or a user without a photo leaves authUserImage unchanged.
     */
    private void setUserData(FirebaseUser user) {
        // проверим параметры пользователя
        if (user != null) {
            // User is signed in
            Uri photo = user.getPhotoUrl();
            if (photo != null) {
                c.b.a.j
                        .a(this)
                        .a(photo)
                        .a(authUserImage);
            }
        }
    }

}

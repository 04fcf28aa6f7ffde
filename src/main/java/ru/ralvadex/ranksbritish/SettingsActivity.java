/*
 * Shows the settings fragment inside a screen whose toolbar has Up enabled, and passes activity
 * results on to that fragment. MainActivity starts it with request code 0 and reads preferences
 * again when it returns.
 */
package ru.ralvadex.ranksbritish;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import b.x.x;

import c.d.b.a.a.t.c_2;

import app.core.base.BaseActivity;
import app.settings.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Uses the platform fragment manager because this fragment type comes from android.app,
        // and it forwards results only when the current fragment is a SettingsFragment.
        Fragment frag = getFragmentManager().findFragmentById(R.id.settings_container);
        if (frag instanceof SettingsFragment) {
            frag.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.action_settings);
        x.a(SettingsActivity.this, new c_2() {
            @Override
            public void onInitializationComplete(c.d.b.a.a.t.b_2 initializationStatus) {
            }
        });
        // Added only on first creation; after a restore the fragment manager puts the existing
        // fragment back.
        if (savedInstanceState == null) {
            loadFragment(SettingsFragment.newInstance(), false);
        }
    }

    private void loadFragment(Fragment mFragment, boolean stackInitializing) {
        final FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction;
        // Pops the top back stack entry before replacing. With stackInitializing false, as
        // onCreate passes it, the new fragment is not added to the back stack.
        fm.popBackStack();
        if (stackInitializing) {
            fragmentTransaction = fm.beginTransaction().replace(R.id.settings_container, mFragment).addToBackStack("com.example.ranks");
        } else {
            fragmentTransaction = fm.beginTransaction().replace(R.id.settings_container, mFragment);
        }
        fragmentTransaction.commit();
    }

}

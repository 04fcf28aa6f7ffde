/*
 * The theme and language are applied before super.onCreate. A subclass that calls super.onCreate
 * before setContentView therefore inflates its layout already themed.
 */
package app.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.a.g.h.s1;

import app.util.AppPreferences;

import ru.ralvadex.ranksbritish.R;

/**
 * AppCompat base of the app's activities. Before the views inflate it applies the stored theme
 * (pref_theme true: AppTheme, false: AppDarkTheme) and the stored language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference is read again on every creation, so a changed theme appears once the
        // activity is created anew.
        setTheme(new AppPreferences(this).getLightTheme() ? R.style.AppTheme : R.style.AppDarkTheme);
        s1.b(this, s1.b(this));
        super.onCreate(savedInstanceState);
    }
}

/*
 * Wraps the app's default SharedPreferences with typed getters and setters, including fixed keys
 * for first launch, theme, ads and language. Writes go through a fresh editor and commit
 * synchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import c.d.b.a.g.h.s1;

public class AppPreferences {

    public static final String FILE_NAME = "preferences";

    public SharedPreferences preferences;
    public Context context;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    private SharedPreferences.Editor getEditor() {

        return this.preferences.edit();
    }

    /**
     * Missing keys read as true here, unlike getLightTheme and getStatusAds, which default to
     * false.
     */
    public boolean getBoolean(String key) {

        return preferences.getBoolean(key, true);
    }

    public boolean getBoolean(String key, boolean defValue) {

        return preferences.getBoolean(key, defValue);
    }

    public boolean getFirstLaunch() {

        return preferences.getBoolean("pref_firstLaunch", true);
    }

    /**
     * Reads the stored language with default "en" and maps the stored value "qwe" to "en". It then
     * replaces the result with s1.b() only when s1.b() returns "ru" and differs from it. For
     * example, stored "de" with s1.b() = "ru" yields "ru", while stored "de" with s1.b() = "fr"
     * stays "de".
     */
    public String getLanguage(){

        String lang = preferences.getString("app_pref_language_list", "en");
        if (lang.equals("qwe")) {
            lang = "en";
        }

        if (!s1.b().equals(lang)) {
            if (s1.b().equals("ru")) {
                lang = s1.b();
            }
        }

        return lang;
    }

    public boolean getLightTheme() {

        return preferences.getBoolean("pref_theme", false);
    }

    public boolean getStatusAds() {

        return preferences.getBoolean("pref_disable_ads", false);
    }

    public String getString(String key, String defValue) {

        return preferences.getString(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is discarded.
     */
    public void setBoolean(String key, boolean value) {

        getEditor().putBoolean(key, value).commit();
    }

    public void setFirstLaunch(boolean isFirst) {

        getEditor().putBoolean("pref_firstLaunch", isFirst).commit();
    }

    public void setLightTheme(boolean isLight) {

        setBoolean("pref_theme", isLight);
    }

    public void setString(String key, String value) {

        getEditor().putString(key, value).commit();
    }
}

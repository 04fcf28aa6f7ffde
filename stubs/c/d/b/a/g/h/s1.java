package c.d.b.a.g.h;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

import app.util.AppPreferences;

/**
 * Stand-in for the locale helper the app calls: b() is the device language, b(Context) the app
 * language, b(Context, String) stores the app language and applies it to the context's resources.
 */
public class s1 {

    public static String b() {
        return Locale.getDefault().getLanguage();
    }

    public static String b(Context context) {
        return new AppPreferences(context).getLanguage();
    }

    public static void b(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_pref_language_list", language).commit();
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

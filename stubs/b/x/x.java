/*
 * Stand-in for two minified library helpers the code reaches under one name: Mobile Ads
 * initialisation (MobileAds.initialize; no ads are served here) and FirebaseUI's not-null check.
 */
package b.x;

import android.content.Context;

import c.d.b.a.a.t.b_2;
import c.d.b.a.a.t.c_2;

/**
 * Ads initialisation and the not-null check.
 */
public class x {

    /** MobileAds.initialize: nothing to start, so the listener hears at once that it is done. */
    public static void a(Context context, c_2 listener) {
        listener.onInitializationComplete(new b_2() {
        });
    }

    /** Throws NullPointerException with the formatted message when the object is null. */
    public static <T> T a(T object, String message, Object... args) {
        if (object == null) {
            throw new NullPointerException(String.format(message, args));
        }
        return object;
    }
}

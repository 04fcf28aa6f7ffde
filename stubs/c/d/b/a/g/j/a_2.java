package c.d.b.a.g.j;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for Play Billing's log and bundle helper. */
public class a_2 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The bundle's response code; 0 (OK) when absent. */
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The bundle's debug message; empty when absent. */
    public static String b(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}

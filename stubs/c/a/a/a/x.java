package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for Play Billing's broadcast manager. */
public class x {
    public final Context a;
    public final w b;

    public x(Context context, i listener) {
        a = context;
        b = new w(listener);
    }

    /** A receiver that forwards PURCHASES_UPDATED's result, without purchases, to the listener. */
    public static BroadcastReceiver a(i listener) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras() == null ? Bundle.EMPTY : intent.getExtras();
                g result = new g();
                result.a = c.d.b.a.g.j.a_2.a(extras, "BillingClient");
                result.b = c.d.b.a.g.j.a_2.b(extras, "BillingClient");
                // This stub always passes null purchases; Play Billing's receiver also reads the
                // purchase list from the extras.
                listener.a(result, null);
            }
        };
    }
}

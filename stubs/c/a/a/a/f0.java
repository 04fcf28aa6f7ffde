package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy-intent request (extra params): no store, so billing unavailable. */
public class f0 implements Callable<Bundle> {
    /**
     * Every argument is ignored; call never reaches a store.
     */
    public f0(d_2 client, int apiVersion, j sku, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    /** The store's answer to every buy-intent request here: billing unavailable. */
    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", t.c.a);
        return bundle;
    }
}

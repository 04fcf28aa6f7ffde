package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's buy-intent request to replace a SKU: no store, so billing unavailable. */
public class g0 implements Callable<Bundle> {
    /**
     * All arguments are ignored; no store is asked.
     */
    public g0(d_2 client, f_2 params, j sku) {
    }

    @Override
    public Bundle call() {
        return f0.unavailable();
    }
}

package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's plain buy-intent request: no store, so billing unavailable. */
public class l implements Callable<Bundle> {
    public l(d_2 client, j sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return f0.unavailable();
    }
}

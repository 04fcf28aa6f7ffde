package c.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's SKU details query: no store, so billing unavailable and no details. */
public class o implements Callable<Void> {
    private final k listener;

    public o(d_2 client, String skuType, List<v> skus, k listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSkuDetailsResponse(t.c, new ArrayList<>()));
        return null;
    }
}

package c.a.a.a;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's purchases query: no store, so billing unavailable and no purchases. */
public class m implements Callable<h.a_2> {
    public m(d_2 client, String skuType) {
    }

    @Override
    public h.a_2 call() {
        return new h.a_2(t.c, null);
    }
}

package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing's BillingClientImpl: holds the state the caller's own connection code
 * drives. No store here, so the client never gets connected and no feature is supported.
 */
public class d_2 extends c_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the store. */
    public String b;
    public x d;
    public Context e;
    public s g_2;
    /** Feature flags the store would report; none is set here. */
    public boolean h, i, k, m, p, q, r, s;
    private ExecutorService executor;

    public d_2(String version, Context context, i listener) {
        b = version;
        e = context.getApplicationContext();
        d = new x(e, listener);
    }

    @Override
    public boolean b() {
        return a == 2;
    }

    @Override
    public void a() {
        a = 3;
    }

    /**
     * Ignores params and the connection state and never reaches a store, unlike the real
     * acknowledgePurchase, which sends the token when the client is ready.
     */
    @Override
    public void a(a_2 params, b_2 listener) {
        // Never connected here
        listener.a(t.l);
    }

    /** The result that matches the current connection state. */
    public g c() {
        return a == 0 || a == 3 ? t.l : t.j;
    }

    /** Runs the callable off the main thread; onTimeout runs if it has not finished in time. */
    public Future<?> a(Callable<?> callable, long timeout, Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<?> future = executor.submit(callable);
        if (onTimeout != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeout);
        }
        return future;
    }

    /** Reports a result, without purchases, to the purchases listener. */
    public void a(g result) {
        d.b.a.a(result, null);
    }
}

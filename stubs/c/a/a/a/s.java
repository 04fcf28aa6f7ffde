package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for Play Billing's service connection. This stand-in cannot talk to a store service,
 * so a bound service still answers billing unavailable.
 */
public class s implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public s(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 0;
        listener.onBillingSetupFinished(t.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.onBillingServiceDisconnected();
    }
}

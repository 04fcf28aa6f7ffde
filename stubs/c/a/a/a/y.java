package c.a.a.a;

/** Stand-in for Play Billing's SKU details timeout: answers the listener with a timeout. */
public class y implements Runnable {
    private final k listener;

    public y(k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(t.m, null);
    }
}

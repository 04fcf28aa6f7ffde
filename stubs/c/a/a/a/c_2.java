package c.a.a.a;

/** Stand-in for Play Billing's BillingClient. */
public abstract class c_2 {
    /** isReady. */
    public abstract boolean b();

    /** endConnection. */
    public abstract void a();

    /** acknowledgePurchase. */
    public abstract void a(a_2 params, b_2 listener);
}

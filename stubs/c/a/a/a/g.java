package c.a.a.a;

/** Stand-in for Play Billing's BillingResult. */
public class g {
    /** Response code. */
    public int a;
    /** Debug message. */
    public String b;
}

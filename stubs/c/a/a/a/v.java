package c.a.a.a;

/** Stand-in for Play Billing's SKU name holder. */
public class v {
    public final String a;

    public v(String sku) {
        a = sku;
    }
}

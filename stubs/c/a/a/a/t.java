package c.a.a.a;

/** Stand-in for Play Billing's set of BillingResults. */
public class t {
    public static final g c = r(3, "Billing service unavailable on device.");
    public static final g d = r(5, "Client is already in the process of connecting to billing service.");
    public static final g f = r(5, "Invalid SKU type.");
    public static final g g = r(-2, "Client does not support extra params.");
    public static final g h = r(-2, "Client does not support offer id token.");
    public static final g j = r(6, "An internal error occurred.");
    public static final g k = r(0, "");
    public static final g l = r(-1, "Service connection is disconnected.");
    public static final g m = r(-3, "Timeout communicating with service.");
    public static final g n = r(-2, "Client does not support subscriptions.");
    public static final g o = r(-2, "Client does not support subscriptions update.");
    public static final g p = r(-2, "Client does not support multi-item purchases.");

    private static g r(int code, String message) {
        g result = new g();
        result.a = code;
        result.b = message;
        return result;
    }
}

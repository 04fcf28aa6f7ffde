package c.a.a.a;

import org.json.JSONObject;

import java.util.List;

/** Stand-in for Play Billing's Purchase. None is ever made here. */
public class h {
    public JSONObject c;

    /** Purchase token, or null. */
    public String a() {
        return c.optString("purchaseToken", null);
    }

    /** Stand-in for Play Billing's Purchase.PurchasesResult. */
    public static class a_2 {
        public final List<h> a;

        /**
         * The result is dropped, unlike the real PurchasesResult, which keeps it.
         */
        public a_2(g result, List<h> purchases) {
            a = purchases;
        }
    }
}

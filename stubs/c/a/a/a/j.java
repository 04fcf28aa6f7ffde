package c.a.a.a;

import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails. None is ever made here. */
public class j {
    /** The JSON text. */
    public String a;
    public JSONObject b;

    /** SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** Type. */
    public String b() {
        return b.optString("type");
    }

    /** Package name. */
    public String c() {
        return b.optString("packageName");
    }

    /** SKU details token. */
    public String d() {
        return b.optString("skuDetailsToken");
    }
}

package c.a.a.a;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams. */
public class f_2 {
    /** Whether the first SKU names a package. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Old SKU to replace. */
    public String c;
    /** Old SKU's purchase token. */
    public String d;
    /** Obfuscated profile id. */
    public String e;
    /** Proration mode. */
    public int f;
    public ArrayList<j> g;
    /** VR purchase flow. */
    public boolean h;

    public String a() {
        return d;
    }

    public int b() {
        return f;
    }

    public boolean c() {
        return h;
    }

    public ArrayList<j> d() {
        return g;
    }

    public String e() {
        return b;
    }

    public String f() {
        return e;
    }
}

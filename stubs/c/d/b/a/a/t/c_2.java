/*
 * Stand-in for Mobile Ads' OnInitializationCompleteListener (minified c.d.b.a.a.t.c_2).
 */
package c.d.b.a.a.t;

/**
 * Hears that the ads initialisation is done.
 */
public interface c_2 {
    void onInitializationComplete(b_2 status);
}

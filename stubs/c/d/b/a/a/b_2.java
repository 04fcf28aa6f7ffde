/*
 * Stand-in for Mobile Ads' AdListener (here c.d.b.a.a.b_2): no ad server here, so loads end in
 * onAdFailedToLoad with ERROR_CODE_NO_FILL.
 */
package c.d.b.a.a;

/**
 * Hears how an ad load ends.
 */
public abstract class b_2 {

    /** AdRequest.ERROR_CODE_NO_FILL: the server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }
}

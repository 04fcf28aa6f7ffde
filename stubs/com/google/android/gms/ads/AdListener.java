/*
 * Stand-in for Mobile Ads' AdListener: no ad server here, so loads end in
 * onAdFailedToLoad with ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

/**
 * Hears how an ad load ends.
 */
public abstract class AdListener {

    /** AdRequest.ERROR_CODE_NO_FILL: the server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }
}

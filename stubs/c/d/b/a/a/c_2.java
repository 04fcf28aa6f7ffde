/*
 * Stand-in for Mobile Ads' AdLoader and AdLoader.Builder (minified c.d.b.a.a.c_2 and c_2.a_2): no
 * ad server here, so no native ad is ever delivered and every load ends in "no fill".
 */
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.a.q.j;

import com.google.android.gms.ads.AdListener;

/**
 * Loads native ads for one ad unit.
 */
public class c_2 {

    private final AdListener adListener;

    c_2(AdListener adListener) {
        this.adListener = adListener;
    }

    /** AdLoader.isLoading: a load here ends at once. */
    public boolean isLoading() {
        return false;
    }

    /** AdLoader.loadAds: asks for up to count ads; none comes, the listener hears no fill. */
    public void loadAds(int count) {
        if (adListener != null) {
            // Fails at once, on the caller's thread, before loadAds returns, while Mobile Ads
            // reports how the load ends later, on the main thread.
            adListener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * AdLoader.Builder: the ad unit, who takes the native ads and who hears how the load ends.
     */
    public static class a_2 {

        private AdListener adListener;

        public a_2(Context context, String adUnitId) {
        }

        /** forUnifiedNativeAd: the listener would get each native ad; none is served here. */
        public a_2 forUnifiedNativeAd(j.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public a_2 withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public c_2 build() {
            return new c_2(adListener);
        }
    }
}

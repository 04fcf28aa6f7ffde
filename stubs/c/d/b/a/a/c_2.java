/*
 * Stand-in for Mobile Ads' AdLoader and AdLoader.Builder (minified c.d.b.a.a.c_2 and c_2.a_2): no
 * ad server here, so no native ad is ever delivered and every load ends in "no fill".
 */
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.a.q.j;

/**
 * Loads native ads for one ad unit.
 */
public class c_2 {

    private final b_2 adListener;

    c_2(b_2 adListener) {
        this.adListener = adListener;
    }

    /** AdLoader.isLoading: a load here ends at once. */
    public boolean isLoading() {
        return false;
    }

    /** AdLoader.loadAds: asks for up to count ads; none comes, the listener hears no fill. */
    public void loadAds(int count) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(b_2.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * AdLoader.Builder: the ad unit, who takes the native ads and who hears how the load ends.
     */
    public static class a_2 {

        private b_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        /** forUnifiedNativeAd: the listener would get each native ad; none is served here. */
        public a_2 forUnifiedNativeAd(j.a listener) {
            return this;
        }

        public a_2 withAdListener(b_2 listener) {
            this.adListener = listener;
            return this;
        }

        public c_2 build() {
            return new c_2(adListener);
        }
    }
}

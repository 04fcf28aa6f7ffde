/*
 * Stand-in for Mobile Ads' UnifiedNativeAd (minified c.d.b.a.a.q.j): the native ad a loader
 * delivers. No ad server here, so no instance is ever made.
 */
package c.d.b.a.a.q;

/**
 * A native ad and the listener that takes it.
 */
public abstract class j {

    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(j nativeAd);
    }
}

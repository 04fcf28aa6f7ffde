/*
 * Builds a new banner on each call and appends it to the container, so calling this twice on one
 * activity adds a second banner. The unit id comes from string resources.
 */
package app.lib.ranks.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import ru.ralvadex.ranksbritish.R;

/**
 * Puts a banner into the activity's adViewContainer and asks Mobile Ads to fill it.
 */
public class AdsHelper {

    public static void showBanner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.adBannerID));
        container.addView(adView);
        adView.loadAd();
    }
}

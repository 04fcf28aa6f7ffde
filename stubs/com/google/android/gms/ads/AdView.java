/*
 * Stand-in for Mobile Ads' AdView, a banner: no ad server here, so a load
 * gets no fill and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view for one ad unit.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** The ad unit the banner would come from; there is no server to ask. */
    public void setAdUnitId(String adUnitId) {
    }

    /** AdView.loadAd: no banner comes, so nothing is shown. */
    public void loadAd() {
    }
}

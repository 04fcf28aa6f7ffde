/*
 * Stand-in for Mobile Ads' AdView, a banner (here c.d.b.a.a.h_2): no ad server here, so a load
 * gets no fill and the view stays empty.
 */
package c.d.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view for one ad unit.
 */
public class h_2 extends FrameLayout {

    public h_2(Context context) {
        super(context);
    }

    /** The ad unit the banner would come from; there is no server to ask. */
    public void setAdUnitId(String adUnitId) {
    }

    /** AdView.loadAd: no banner comes, so nothing is shown. */
    public void loadAd() {
    }
}

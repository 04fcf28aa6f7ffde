/*
 * Smooth scroller that aligns a target view's center with its container's center.
 */
package app.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, box 0..1000 and view 100..300 give 500 − 200 = 300; snapPreference is
        // ignored.
        return (boxStart + (boxEnd - boxStart) / 2 ) - (viewStart + (viewEnd - viewStart) / 2);
    }
}

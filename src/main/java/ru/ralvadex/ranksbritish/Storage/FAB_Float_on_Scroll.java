/*
 * A CoordinatorLayout behavior for a FloatingActionButton that hides the button while content
 * scrolls down and shows it again on scrolling up. It subscribes only to vertical nested scrolls,
 * then moves the button by translation according to the sign of the consumed vertical scroll. It
 * also makes the button dodge bottom insets when its layout params set no edge.
 */
package ru.ralvadex.ranksbritish.Storage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FAB_Float_on_Scroll extends FloatingActionButton.Behavior {
    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior when it
     * is named in layout XML.
     */
    public FAB_Float_on_Scroll(Context context, AttributeSet attrs) {
    }

    @Override
    public void onAttachedToLayoutParams(final CoordinatorLayout.LayoutParams layoutParams) {
        if (layoutParams.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            // unset value defaults to bottom
            layoutParams.dodgeInsetEdges = Gravity.BOTTOM;
        }
    }
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,FloatingActionButton child,View directTargetChild, View target,int nestedScrollAxes,int type) {
        return nestedScrollAxes ==ViewCompat.SCROLL_AXIS_VERTICAL;
        // важно чтобы мы прослушивали только вертикальные прокрутки ViewCompat.SCROLL_AXIS_VERTICAL
    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,FloatingActionButton child,View target,int dxConsumed,int dyConsumed,int dxUnconsumed,int dyUnconsumed,int type){
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Moving down by the button's height plus its bottom margin puts it fully past the bottom
        // edge; scrolling up restores translation 0, and a zero delta leaves the button where it
        // is.
        if(dyConsumed>0) {
            // user scrolled down
            int bottomMargin=((CoordinatorLayout.LayoutParams)child.getLayoutParams()).bottomMargin;
            child.animate().translationY(child.getHeight()+bottomMargin).setInterpolator(new LinearInterpolator()).start();
        }else if(dyConsumed<0) {
            // user scrolled up
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        }
    }
}

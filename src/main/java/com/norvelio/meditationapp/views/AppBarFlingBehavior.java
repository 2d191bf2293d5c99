/*
 * Changes how an AppBarLayout reacts to flings by forcing the fling's sign to match the last
 * nested pre-scroll and, for RecyclerView targets, choosing whether a negative fling counts as
 * consumed.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFlingBehavior extends AppBarLayout.Behavior {

    private boolean scrollingUp;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout appBar,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {

        // If scrollingUp is true the velocity is made positive, otherwise negative; for example
        // -2,000 after a pre-scroll with dy 12 becomes 2,000.
        if ((velocityY > 0 && !scrollingUp || velocityY < 0 && scrollingUp)) {
            velocityY *= -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Consumed when the first attached child sits past adapter position 3, for example 5
            // gives true and 2 gives false; the super call receives that flag.
            consumed = childAdapterPosition > 3;
        }


        return super.onNestedFling(coordinatorLayout, appBar, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Kept for the next onNestedFling, which reads it to set the velocity sign.
        scrollingUp = dy > 0;
    }
}

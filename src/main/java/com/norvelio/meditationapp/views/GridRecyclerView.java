/*
 * RecyclerView that gives each child GridLayoutAnimationController parameters when an adapter and
 * a GridLayoutManager are set, so a grid layout animation can order items by row and column;
 * otherwise it uses the default parameters.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager lm = getLayoutManager();
        if (getAdapter() != null && lm instanceof GridLayoutManager) {

            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters)
                            params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = ((GridLayoutManager) lm).getSpanCount();
            // Integer division: 10 children in 3 spans give 3 rows.
            animationParams.rowsCount = count / animationParams.columnsCount;

            // Positions are counted from the last child, so it lands in the bottom-right cell:
            // with 10 children and 3 spans, index 9 gives column 2, row 2, and index 7 gives
            // column 0, row 2.
            final int invertedIndex = count - 1 - index;
            animationParams.column = animationParams.columnsCount - 1
                    - (invertedIndex % animationParams.columnsCount);
            animationParams.row = animationParams.rowsCount - 1
                    - invertedIndex / animationParams.columnsCount;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}

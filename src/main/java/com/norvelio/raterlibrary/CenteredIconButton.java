/*
 * Moves a button's left and right compound drawables inward so they sit beside the centred text.
 * After a layout change, onLayout measures the text with the button's paint, then shifts each
 * drawable by half the free space around icon and text.
 */
package com.norvelio.raterlibrary;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CenteredIconButton extends AppCompatButton {

    /**
     * Reused scratch rectangles, filled on each layout instead of allocated there.
     */
    private Rect textBounds = new Rect();
    private Rect drawableBounds = new Rect();

    public CenteredIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CenteredIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Bounds are adjusted only when the size or position changed.
        if (!changed) {
            return;
        }

        CharSequence text = this.getText();
        if (!TextUtils.isEmpty(text)) {
            TextPaint textPaint = this.getPaint();
            textPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);
        } else {
            textBounds.setEmpty();
        }

        // Content width inside the horizontal padding, not the measured text width.
        final int textWidth = getWidth() - (getPaddingLeft() + getPaddingRight());

        Drawable[] drawables = getCompoundDrawables();

        if (drawables[0] != null) {
            drawables[0].copyBounds(drawableBounds);

            // Example: width 200, text 80, icon 20, padding offset 0, drawable padding 10 gives
            // (200 - 100) / 2 - 10 = 40, moving the icon right.
            int offset = ((textWidth - (textBounds.width() + drawableBounds.width()) + this.getRightPaddingOffset()) / 2) - getCompoundDrawablePadding();
            drawableBounds.offset(offset, 0);

            drawables[0].setBounds(drawableBounds);
        }

        if (drawables[2] != null) {
            drawables[2].copyBounds(drawableBounds);

            // The mirrored case gives a negative offset: the same numbers yield -40, moving the
            // icon left.
            int offset = ((textBounds.width() + drawableBounds.width() - textWidth + this.getLeftPaddingOffset()) / 2) + getCompoundDrawablePadding();
            drawableBounds.offset(offset, 0);

            drawables[2].setBounds(drawableBounds);
        }
    }
}

/*
 * A ProgressBar whose two methods toggle its visibility. GONE also frees its layout space while it
 * is hidden.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The premium screen's spinner: shown while a purchase or a restore runs.
 */
public class ProgressButton extends ProgressBar {

    /**
     * Only the XML constructor exists, so this view is created by inflation.
     */
    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }
}

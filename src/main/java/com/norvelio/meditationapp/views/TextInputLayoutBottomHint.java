package com.norvelio.meditationapp.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.norvelio.meditationapp.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps helper text and error mutually exclusive: enabling either one first disables the other.
 */
public class TextInputLayoutBottomHint extends TextInputLayout {
    private ColorStateList helperTextColors;
    private CharSequence helperText;
    private TextView helperTextView;
    private int helperTextAppearanceRes = R.style.HelperTextAppearance;
    private boolean helperTextEnabledState = false;
    private boolean errorEnabledState = false;

    public TextInputLayoutBottomHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable
                .TextInputLayoutBottomHint, 0, 0);
        // Recycling in finally returns the typed array even if a read throws.
        try {
            helperTextColors = attributes.getColorStateList(1);
            helperText = attributes.getText(0);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Helper text from XML is applied only once an EditText is present, because the helper
        // view's padding is copied from it. The helper TextView added later is not an EditText, so
        // it does not re-enter this branch.
        if (child instanceof EditText) {
            if (!TextUtils.isEmpty(helperText)) {
                setHelperText(helperText);
            }
        }
    }

    public int getHelperTextAppearance() {
        return helperTextAppearanceRes;
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // The early return on an unchanged state stops the mutual calls between this method and
        // setHelperTextEnabled from looping.
        if (errorEnabledState == enabled) {
            return;
        }
        errorEnabledState = enabled;
        if (enabled && helperTextEnabledState) {
            setHelperTextEnabled(false);
        }
        super.setErrorEnabled(enabled);
        // Restores the stored helper text once the error is turned off.
        if (!enabled && !TextUtils.isEmpty(helperText)) {
            setHelperText(helperText);
        }
    }

    @Override
    public void setHelperText(final CharSequence helperText) {
        // The text is stored even when empty, so a later error toggle can restore it.
        this.helperText = helperText;
        if (!helperTextEnabledState) {
            // If helper text is disabled, and we have some text then enable.
            if (!TextUtils.isEmpty(helperText)) {
                setHelperTextEnabled(true);
            } else {
                // If not, return!
                return;
            }
        }
        // Past this point helperTextView is non-null, because it exists exactly while
        // helperTextEnabledState is true.
        if (!TextUtils.isEmpty(helperText)) {
            // If we have non-empty text, set and show the helper text view
            helperTextView.setText(helperText);
            helperTextView.setVisibility(VISIBLE);

            ViewCompat.setAlpha(helperTextView, 0f);// NO CHECKSTYLE Magic Number
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(helperTextView);
            animator.alpha(1f); // NO CHECKSTYLE Magic Number
            animator.setDuration(200); // NO CHECKSTYLE Magic Number
            animator.setInterpolator(animationInterpolator);
            animator.setListener(null);
            animator.start();
        } else if (helperTextView.getVisibility() == VISIBLE) {
            // Otherwise, we need to hide the text view.
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(helperTextView);
            animator.alpha(0f); // NO CHECKSTYLE Magic Number
            animator.setDuration(200); // NO CHECKSTYLE Magic Number
            animator.setInterpolator(animationInterpolator);
            animator.setListener(
                    new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // Clearing and hiding wait for the animation's end so the text stays
                            // visible while it runs. INVISIBLE keeps the view's space in the
                            // layout. The animated view is used, as helperTextView may be null
                            // by now if the helper text was disabled meanwhile.
                            ((TextView) view).setText(null);
                            view.setVisibility(INVISIBLE);
                        }
                    }
            );
            animator.start();
        }

        // Make sure to send an accessibility event regardless of visibility, as the
        // text has changed
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    public void setHelperTextAppearance(int helperTextAppearance) {
        // Stored only; it applies to the helper view created on the next enable.
        helperTextAppearanceRes = helperTextAppearance;
    }

    @Override
    public void setHelperTextColor(ColorStateList textColor) {
        // Stored only; it applies to the helper view created on the next enable.
        helperTextColors = textColor;
    }

    @Override
    public void setHelperTextEnabled(boolean enabled) {
        if (helperTextEnabledState == enabled) {
            return;
        }
        if (enabled && errorEnabledState) {
            setErrorEnabled(false);
        }

        // Checked again: disabling the error above may already have enabled the helper text
        if (helperTextEnabledState != enabled) {
            if (enabled) {
                helperTextView = new TextView(getContext());
                helperTextView.setTextAppearance(getContext(), helperTextAppearanceRes);
                if (helperTextColors != null) {
                    helperTextView.setTextColor(helperTextColors);
                }
                helperTextView.setVisibility(INVISIBLE);
                addView(helperTextView);

                if (helperTextView != null) {
                    if (getEditText() != null) {
                        ViewCompat.setPaddingRelative(helperTextView,
                                ViewCompat.getPaddingStart(getEditText()), 0,
                                ViewCompat.getPaddingEnd(getEditText()),
                                getEditText().getPaddingBottom());
                    } else {
                        // Falls back to the helper view's own values when no EditText has been
                        // added yet.
                        ViewCompat.setPaddingRelative(helperTextView,
                                ViewCompat.getPaddingStart(helperTextView),
                                0, ViewCompat.getPaddingEnd(helperTextView),
                                helperTextView.getPaddingBottom());
                    }
                    helperTextView.setGravity(Gravity.START);
                }
            } else {
                // It's gone, remove and null our text view
                removeView(helperTextView);
                // Each enable builds a fresh TextView, so appearance and color changes take effect
                // then.
                helperTextView = null;
            }

            helperTextEnabledState = enabled;
        }
    }

    static final Interpolator animationInterpolator = new FastOutSlowInInterpolator();
}

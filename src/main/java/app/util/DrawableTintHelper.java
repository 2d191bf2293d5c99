/*
 * Resolves theme attributes to colours and makes tinted or greyed drawables, mutating them so
 * other users of the same resource are unaffected.
 */
package app.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.norvelio.meditationapp.R;

/**
 * Colours of the current theme and tinting of drawables.
 */
public final class DrawableTintHelper {

    private DrawableTintHelper() {
    }

    /**
     * The colour a theme attribute resolves to in the context's theme.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute points at a colour resource. Otherwise data
        // holds the colour value itself, which stays 0 if the attribute is missing.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static boolean isDarkTheme(Context context) {
        TypedValue value = new TypedValue();
        // A theme without isLightTheme, or with it set to false, counts as dark.
        return !context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true) || value.data == 0;
    }

    public static Drawable tint(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * A grey, faded copy, as a locked or disabled item shows.
     */
    public static Drawable toDisabled(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour grey.
        matrix.setSaturation(0);
        Drawable disabled = drawable.mutate();
        disabled.setColorFilter(new ColorMatrixColorFilter(matrix));
        // 97 of 255 is about 38 percent opacity.
        disabled.setAlpha(97);
        return disabled;
    }
}

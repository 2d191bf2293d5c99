/*
 * Shows a meditation's signature as a tinted background shape plus an icon, both chosen by numeric
 * ids. SignatureResources turns color ids 1001–1012 and icon ids 2001–2026 into resource ids and
 * loads them, with a default for unknown ids. The view inflates its layout once in the
 * constructor, and the setters then only swap the two backgrounds.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;

import app.util.DrawableTintHelper;

public class MeditationSignatureImage extends FrameLayout {

    private AppCompatImageView backgroundView;
    private AppCompatImageView iconView;

    public MeditationSignatureImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // inflate the layout
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating into this attaches the layout's views as children, which is why the two
        // lookups below can find them.
        inflater.inflate(R.layout.view_meditation_signature_image, this);
        backgroundView = findViewById(R.id.meditationBgDrawable);
        iconView = findViewById(R.id.meditationIcon);
    }

    /**
     * Each call loads the background drawable afresh and passes it with the resolved color to
     * DrawableTintHelper.tint; the icon drawable is set as the icon view's background, not its
     * image.
     */
    public void setSignature(int colorId, int iconId) {
        int color = SignatureResources.resolveColor(getContext(), colorId);
        Drawable tintedBackground = DrawableTintHelper.tint(ContextCompat
                .getDrawable(getContext(), R.drawable.bg_meditation_color_signature_32dp), color);
        backgroundView.setBackgroundDrawable(tintedBackground);
        iconView.setBackgroundDrawable(SignatureResources.getIconDrawable(getContext(), iconId));
    }

    /**
     * Same as the color half of setSignature; the icon is left as it was.
     */
    public void setColor(int colorId) {
        int color = SignatureResources.resolveColor(getContext(), colorId);
        Drawable tintedBackground = DrawableTintHelper.tint(
                ContextCompat.getDrawable(getContext(), R.drawable.bg_meditation_color_signature_32dp), color);
        backgroundView.setBackgroundDrawable(tintedBackground);
    }

    /**
     * Same as the icon half of setSignature; an unknown id shows ic_signature_1.
     */
    public void setIcon(int iconId) {
        iconView.setBackgroundDrawable(SignatureResources.getIconDrawable(getContext(), iconId));
    }

    /**
     * Abstract with only static members, so it holds the id tables and lookups and cannot be
     * instantiated directly.
     */
    public static abstract class SignatureResources {
        /**
         * Every id listed here has its own case in getColorResId, in the same order.
         */
        public static final int[] colorIds = new int[]{
                1001,
                1002,
                1003,
                1004,
                1005,
                1006,
                1007,
                1008,
                1009,
                1010,
                1011,
                1012,};

        public static int resolveColor(Context context, int colorId) {
            // Returns a resolved color value rather than a resource id, which is what the tint
            // calls need.
            return ContextCompat.getColor(context, getColorResId(colorId));
        }

        public static int getColorResId(int colorId) {
            int colorResId;
            switch (colorId) {
                case 1001:
                    colorResId = R.color.red;
                    break;
                case 1002:
                    colorResId = R.color.green;
                    break;
                case 1003:
                    colorResId = R.color.blue;
                    break;
                case 1004:
                    colorResId = R.color.pink;
                    break;
                case 1005:
                    colorResId = R.color.purple;
                    break;
                case 1006:
                    colorResId = R.color.indigo;
                    break;
                case 1007:
                    colorResId = R.color.cyan;
                    break;
                case 1008:
                    colorResId = R.color.teal;
                    break;
                case 1009:
                    colorResId = R.color.yellow;
                    break;
                case 1010:
                    colorResId = R.color.orange;
                    break;
                case 1011:
                    colorResId = R.color.brown;
                    break;
                case 1012:
                    colorResId = R.color.blue_gray;
                    break;
                // Unknown ids, 0 included, fall back to green, the same color as 1002, so callers
                // always get a valid resource id.
                default:
                    colorResId = R.color.green;
            }
            return colorResId;
        }

        /**
         * Array order differs from numeric order: 2024–2026 follow 2004, and 2017 comes before
         * 2016.
         */
        public static final int[] iconIds = new int[]{
                2001,
                2002,
                2003,
                2004,
                2024,
                2025,
                2026,
                2005,
                2006,
                2007,
                2008,
                2009,
                2010,
                2011,
                2012,
                2013,
                2014,
                2015,
                2017,
                2016,
                2018,
                2019,
                2020,
                2021,
                2022,
                2023,
        };

        public static Drawable getIconDrawable(Context context, int iconId) {
            return ContextCompat.getDrawable(context, getIconResId(iconId));
        }

        /**
         * Most ids map to the drawable whose suffix is the id minus 2000; 2016 and 2017 map to
         * ic_signature_17 and ic_signature_16, so in array order the drawables still run 15, 16,
         * 17.
         */
        public static int getIconResId(int iconId) {
            int iconResId;
            switch (iconId) {
                case 2001:
                    iconResId = R.drawable.ic_signature_1;
                    break;
                case 2002:
                    iconResId = R.drawable.ic_signature_2;
                    break;
                case 2003:
                    iconResId = R.drawable.ic_signature_3;
                    break;
                case 2004:
                    iconResId = R.drawable.ic_signature_4;
                    break;
                case 2005:
                    iconResId = R.drawable.ic_signature_5;
                    break;
                case 2006:
                    iconResId = R.drawable.ic_signature_6;
                    break;
                case 2007:
                    iconResId = R.drawable.ic_signature_7;
                    break;
                case 2008:
                    iconResId = R.drawable.ic_signature_8;
                    break;
                case 2009:
                    iconResId = R.drawable.ic_signature_9;
                    break;
                case 2010:
                    iconResId = R.drawable.ic_signature_10;
                    break;
                case 2011:
                    iconResId = R.drawable.ic_signature_11;
                    break;
                case 2012:
                    iconResId = R.drawable.ic_signature_12;
                    break;
                case 2013:
                    iconResId = R.drawable.ic_signature_13;
                    break;
                case 2014:
                    iconResId = R.drawable.ic_signature_14;
                    break;
                case 2015:
                    iconResId = R.drawable.ic_signature_15;
                    break;
                case 2016:
                    iconResId = R.drawable.ic_signature_17;
                    break;
                case 2017:
                    iconResId = R.drawable.ic_signature_16;
                    break;
                case 2018:
                    iconResId = R.drawable.ic_signature_18;
                    break;
                case 2019:
                    iconResId = R.drawable.ic_signature_19;
                    break;
                case 2020:
                    iconResId = R.drawable.ic_signature_20;
                    break;
                case 2021:
                    iconResId = R.drawable.ic_signature_21;
                    break;
                case 2022:
                    iconResId = R.drawable.ic_signature_22;
                    break;
                case 2023:
                    iconResId = R.drawable.ic_signature_23;
                    break;
                case 2024:
                    iconResId = R.drawable.ic_signature_24;
                    break;
                case 2025:
                    iconResId = R.drawable.ic_signature_25;
                    break;
                case 2026:
                    iconResId = R.drawable.ic_signature_26;
                    break;
                // Unknown ids show ic_signature_1, the same as 2001.
                default:
                    iconResId = R.drawable.ic_signature_1;
            }
            return iconResId;
        }
    }
}

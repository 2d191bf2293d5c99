/*
 * Holds one compile-time int constant, named as an icon resource id.
 */
package app.res.drawables;

public abstract class DrawableIds {
    public static final int iconResId = 2131297130;
}

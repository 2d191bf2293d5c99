/*
 * Holds three compile-time int constants, named as resource ids.
 */
package app.res.ids2;

public abstract class ThemeIds {
    public static final int firstResId = 2130903095;
    public static final int secondResId = 2130903691;
    public static final int thirdResId = 2130904013;
}

/*
 * Hides a view with GONE, so it also gives up its space in the layout.
 */
package app.ui;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}

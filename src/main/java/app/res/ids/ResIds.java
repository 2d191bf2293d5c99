/*
 * Holds one constant, the generated resource id of the view pager.
 */
package app.res.ids;

import com.norvelio.meditationapp.R;

public abstract class ResIds {
    public static final int contentId = R.id.view_pager;
}

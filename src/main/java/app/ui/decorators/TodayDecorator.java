/*
 * The calendar checks each day against today's date and styles only the matching day, with bold
 * text and a colour that depends on its state.
 */
package app.ui.decorators;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.norvelio.meditationapp.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.util.DrawableTintHelper;

/**
 * Shows today's number bold in the theme's accent colour; while it is selected, it stands on the
 * selection circle of myAccent70p, and is black as every selected day.
 */
public class TodayDecorator implements DayViewDecorator {

    private final ColorStateList colors;

    public TodayDecorator(Context context) {
        // The checked state is listed before the empty set, which matches every state. In the
        // other order the accent colour would win even when the day is selected.
        colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{
                Color.BLACK,
                DrawableTintHelper.resolveColor(context, R.attr.myAccentColor)});
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // today() is read on every check, so the match follows the date when it changes.
        return CalendarDay.today().equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new TextAppearanceSpan(null, 0, 0, colors, null));
    }
}

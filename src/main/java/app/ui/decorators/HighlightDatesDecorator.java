/*
 * The calendar asks shouldDecorate for each day and calls decorate for the days in the set.
 */
package app.ui.decorators;

import android.content.Context;

import com.norvelio.meditationapp.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.HashSet;
import java.util.List;

import app.util.DrawableTintHelper;

/**
 * Puts a dot in the theme's accent colour under each of the given days.
 */
public class HighlightDatesDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> days;
    private final int color;

    public HighlightDatesDecorator(Context context, List<CalendarDay> days) {
        // Copied into a hash set, so later changes to the caller's list have no effect, duplicates
        // collapse and each lookup takes constant time.
        this.days = new HashSet<>(days);
        // Resolved once here, so a theme change needs a new decorator.
        color = DrawableTintHelper.resolveColor(context, R.attr.myAccentColor);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(6, color));
    }
}

package app.ui.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.norvelio.meditationapp.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.util.DrawableTintHelper;

/**
 * Shows today's number bold in the theme's accent colour.
 */
public class TodayDecorator implements DayViewDecorator {

    private final int color;

    public TodayDecorator(Context context) {
        color = DrawableTintHelper.resolveColor(context, R.attr.myAccentColor);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return CalendarDay.today().equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}

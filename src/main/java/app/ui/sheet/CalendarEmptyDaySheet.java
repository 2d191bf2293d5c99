/*
 * Bottom sheet for a calendar day with a single button that opens the create screen for a new
 * meditation entry at that day's time, then closes itself. The day travels through fragment
 * arguments, so it is restored when the fragment is re-created. onAttach keeps the context used to
 * resolve colors and to launch the screen.
 */
package app.ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMeditationItemCreateEdit;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import app.util.DrawableTintHelper;

public class CalendarEmptyDaySheet extends BottomSheetDialogFragment {

    private CalendarDay day;
    private Context context;

    public static CalendarEmptyDaySheet newInstance(CalendarDay day) {
        CalendarEmptyDaySheet fragment = new CalendarEmptyDaySheet();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("extraClickedDay", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        day = getArguments().getParcelable("extraClickedDay");
    }

    /**
     * The framework needs a public no-arg constructor to re-create the fragment; callers use
     * newInstance so the day is supplied.
     */
    public CalendarEmptyDaySheet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_calendar_empty_day, container, false);
        TextView tvEmpty = view.findViewById(R.id.tvEmpty);
        // Colors the text with the theme's primary text color, resolved through the attached
        // context.
        tvEmpty.setTextColor(DrawableTintHelper.resolveColor(context, android.R.attr.textColorPrimary));
        AppCompatButton btnAdd = view.findViewById(R.id.btn_addNewEntry);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the day's calendar time in epoch milliseconds, then dismisses so the
                // sheet does not remain over the opened screen.
                ActivityMeditationItemCreateEdit.Launcher.launchForNew(context, day.getCalendar().getTimeInMillis());
                dismiss();
            }
        });
        return view;
    }

}

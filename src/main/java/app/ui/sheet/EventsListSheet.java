/*
 * Bottom sheet listing the meditation sessions of one calendar day. Each row shows the duration in
 * whole minutes and the start–end period, and a button creates a new entry for that day. The
 * sessions and the day come from fragment arguments, and onCreate rejects a null or empty list or
 * a null day. The inner adapter reads the same list. Tapping a row forwards that session to an
 * optional EventSelectListener and dismisses; the add button opens the create screen and
 * dismisses.
 */
package app.ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.data.MeditationSession;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMeditationItemCreateEdit;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import app.util.DateFormatter;
import app.util.DrawableTintHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventsListSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Raw list of MeditationSession parcelables taken from the arguments; the adapter shares it
     * and casts each element.
     */
    private ArrayList events;
    private CalendarDay day;
    private AppCompatButton addButton;
    private Context context;
    private EventSelectListener listener;

    /**
     * Host callback for row taps, registered through setListener.
     */
    public interface EventSelectListener {
        void onItemClick(MeditationSession event);
    }

    public static EventsListSheet newInstance(ArrayList events,
                                              CalendarDay day) {
        EventsListSheet fragment = new EventsListSheet();
        Bundle args = new Bundle();
        // These keys must match the reads in onCreate.
        args.putParcelableArrayList("historyItemParcel", events);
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
    public void onClick(View view) {
        if (view.getId() == addButton.getId()) {
            // Passes the day's calendar time in epoch milliseconds to the create screen, then
            // closes the sheet.
            ActivityMeditationItemCreateEdit.Launcher.launchForNew(context, day.getCalendar().getTimeInMillis());
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = getArguments().getParcelableArrayList("historyItemParcel");
        day = getArguments().getParcelable("extraClickedDay");

        // Fails fast, so onCreateView and the adapter can rely on at least one session and on a
        // day for the add button.
        if (events == null) {
            throw new IllegalArgumentException("List of events can't be null");
        }
        if (events.size() <= 0) {
            throw new IllegalArgumentException("List of events can't empty");
        }
        if (day == null){
            throw new IllegalArgumentException("CalendarDay item can't be null");
        }
    }

    /**
     * The framework needs a public no-arg constructor to re-create the fragment; callers use
     * newInstance so the arguments are set.
     */
    public EventsListSheet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_calendar_events_list, container, false);

        addButton = view.findViewById(R.id.btn_addNewEntry);
        addButton.setOnClickListener(this);

        TextView title = view.findViewById(R.id.tv_listTitle);
        // The title uses the theme's hint color, while the rows use the primary text color.
        title.setTextColor(DrawableTintHelper.resolveColor(context, android.R.attr.textColorHint));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerEvents);
        recyclerView.setNestedScrollingEnabled(true);
        // Size is not declared fixed, so content changes may re-measure the list.
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps a reference to the same list, not a copy.
        EventsAdapter adapter = new EventsAdapter(events);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Stored in a plain field, so a re-created sheet has no listener until this is called again.
     */
    public void setListener(EventSelectListener listener) {
        this.listener = listener;
    }

    private class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

        /**
         * Untyped list; elements are cast to MeditationSession on bind and on click.
         */
        private List items;

        /**
         * Holds one row's views; text colors are set once per holder, not on every bind.
         */
        public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private FrameLayout container;
            private TextView durationView;
            private TextView timestampView;

            public EventViewHolder(View itemView) {
                super(itemView);

                durationView = itemView.findViewById(R.id.tvDuration);
                timestampView = itemView.findViewById(R.id.tv_timestamps);
                container = itemView.findViewById(R.id.containerCard);

                // Only taps on the card container trigger selection.
                container.setOnClickListener(this);

                int primaryTextColor = DrawableTintHelper.resolveColor(context, android.R.attr.textColorPrimary);
                durationView.setTextColor(primaryTextColor);
                timestampView.setTextColor(primaryTextColor);
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == container.getId()) {
                    // With no listener the tap does nothing and the sheet stays open, unlike the
                    // add button.
                    if (listener != null) {
                        // getAdapterPosition maps this holder back to its current index in the
                        // list.
                        listener.onItemClick((MeditationSession) items.get(getAdapterPosition()));
                        dismiss();
                    }
                }
            }
        }

        public EventsAdapter(List items) {
            this.items = items;
        }

        @Override
        public EventsAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calendar_bottom_sheet_event, parent, false);
            return new EventViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EventsAdapter.EventViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (items == null) return 0;
            return items.size();
        }

        /**
         * Fills one row; minutes are truncated, e.g. 59999 ms shows 0, and the period text comes
         * from DateFormatter using the session's start and end times.
         */
        public void bindItem(EventViewHolder holder, int position) {
            MeditationSession item = (MeditationSession) items.get(position);
            String durationString = String.format(context.getResources().getString(R.string.formatter_minutes_short),
                    TimeUnit.MILLISECONDS.toMinutes(item.getDuration()));

            holder.durationView.setText(durationString);
            String periodString = DateFormatter.formatPeriod(context, item.getStartTime(), item.getEndTime());
            holder.timestampView.setText(periodString);
        }
    }
}

/*
 * Bottom sheet summarizing one meditation session: both ratings to one decimal, the duration in
 * whole minutes and the comment when present, with edit and delete buttons. The session arrives as
 * a parcelable argument and must be present in onCreate. Button taps go to an optional
 * OverviewListener that the host sets through setListener. The sheet dismisses itself whether or
 * not a listener is set.
 */
package app.ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.session.data.MeditationSession;

import com.norvelio.meditationapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EventOverviewSheet extends BottomSheetDialogFragment implements View.OnClickListener{

    private MeditationSession historyItem;
    private AppCompatButton deleteButton,editButton;
    private OverviewListener listener;
    private Context context;

    /**
     * Receives the shown session when edit or delete is tapped, before the sheet dismisses.
     */
    public interface OverviewListener{
        void onEdit(MeditationSession session);
        void onDelete(MeditationSession session);
    }

    public static EventOverviewSheet newInstance(MeditationSession session) {
        EventOverviewSheet fragment = new EventOverviewSheet();
        Bundle args = new Bundle();
        args.putParcelable("historyItemParcel", session);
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
        // Both buttons share this handler, and the tapped view's id selects the branch.
        if (view.getId() == deleteButton.getId()) {
            if (listener != null) {
                listener.onDelete(historyItem);
            }
            // Dismisses even when no listener is set, so the tap then only closes the sheet.
            dismiss();
        }
        if (view.getId() == editButton.getId()) {
            if (listener != null) {
                listener.onEdit(historyItem);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key matches newInstance; a missing session throws here, before any view is built.
        historyItem = getArguments().getParcelable("historyItemParcel");
        if (historyItem == null) {
            throw new IllegalArgumentException("List of events can't be null");
        }
    }

    /**
     * The framework needs a public no-arg constructor to re-create the fragment; callers use
     * newInstance so the session is supplied.
     */
    public EventOverviewSheet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout._bottom_sheet_calendar_event_overview, container, false);
        deleteButton = view.findViewById(R.id.btn_deleteItem);
        editButton = view.findViewById(R.id.btn_editItem);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        TextView mindfulnessView = view.findViewById(R.id.tv_mindfulness);
        TextView concentrationView = view.findViewById(R.id.tv_concentration);

        // Locale.US keeps a dot as the decimal separator regardless of device locale, e.g. a
        // rating of 4 shows as "4.0".
        mindfulnessView.setText(String.format(Locale.US, "%.01f", historyItem.getMindfulnessRating()));
        concentrationView.setText(String.format(Locale.US, "%.01f", historyItem.getConcentrationRating()));

        // toMinutes truncates, e.g. 150000 ms (2.5 minutes) fills the format with 2.
        String durationString = String.format(context.getResources().getString(R.string.formatter_minutes_short),
                TimeUnit.MILLISECONDS.toMinutes(historyItem.getDuration()));

        TextView durationView = view.findViewById(R.id.tvDuration);
        durationView.setText(durationString);

        TextView commentTV = view.findViewById(R.id.tv_comment);
        // A null or empty comment leaves the layout's own text in place.
        if (!TextUtils.isEmpty(historyItem.getComment())) {
            commentTV.setText(historyItem.getComment());
        }

        return view;
    }

    /**
     * Stored in a plain field, so a re-created sheet has no listener until this is called again.
     */
    public void setListener(OverviewListener listener) {
        this.listener = listener;
    }
}

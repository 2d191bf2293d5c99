/*
 * Lists reminder alarms as cards that expand to be edited in place. Each bind shows the time in
 * the device's 12- or 24-hour format, a label of the chosen weekdays and the enabled switch, and
 * resets the card to its collapsed state. The holder's handlers write every change straight into
 * the Alarm object and save it with Alarm.DataHandler. Where the time or the on/off state changes,
 * they also set or cancel the scheduled alarm. The list is held by reference, so a delete here
 * also changes the caller's list. The RecyclerView is kept only as the root for expand and
 * collapse animations.
 */
package com.norvelio.meditationapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.model.Alarm;
import com.norvelio.meditationapp.reminder.AlarmUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdapterReminders extends RecyclerView.Adapter<AdapterReminders.ViewHolder> {

    private final Context context;
    /**
     * Used as the scene root of the delayed transitions, so when one card changes height the rows
     * around it move with an animation as well.
     */
    private final RecyclerView recyclerView;
    /**
     * Read by adapter position in every handler. A null list counts as empty in getItemCount.
     */
    private List<Alarm> alarms;
    private int expandedPosition = -1;

    public AdapterReminders(Context context, List<Alarm> alarms, RecyclerView recyclerView) {
        this.alarms = alarms;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Keeps the new reference without copying it and redraws every row.
     */
    public void updateList(List<Alarm> alarms) {
        this.alarms = alarms;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Alarm alarm = alarms.get(position);

        // Only the hour and minute are replaced. The date and seconds of the current moment
        // remain, but the time format below does not show them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());

        // getTimeFormat follows the user's 12- or 24-hour setting, so 14:05 shows as "14:05" or
        // "2:05 PM".
        holder.tv_time.setText(DateFormat.getTimeFormat(context).format(calendar.getTime()));

        holder.tv_daysLabel.setText(buildDaysLabel(alarm));

        // setChecked saves nothing. The switch acts only through its click listener, so binding a
        // row never writes to the database or schedules anything.
        holder.toggle.setChecked(alarm.isEnabled());
        // A recycled holder may come from an expanded card, so every card is bound collapsed.
        holder.topContainer.setVisibility(View.VISIBLE);
        holder.bottomContainer.setVisibility(View.GONE);

        // Indexes 0 to 6 map to the Sunday through Saturday boxes. toggleDay uses the same mapping
        // for the same boxes.
        bindDayCheckBox(alarm, holder.sundayBox, 0);
        bindDayCheckBox(alarm, holder.mondayBox, 1);
        bindDayCheckBox(alarm, holder.tuesdayBox, 2);
        bindDayCheckBox(alarm, holder.wednesdayBox, 3);
        bindDayCheckBox(alarm, holder.thursdayBox, 4);
        bindDayCheckBox(alarm, holder.fridayBox, 5);
        bindDayCheckBox(alarm, holder.saturdayBox, 6);
    }

    @NonNull
    private String buildDaysLabel(Alarm alarm) {
        String daysOfWeek = "";
        for (int i = 0; i < alarm.getAlarmDays().length; i++) {
            if (alarm.getAlarmDays()[i]) {
                daysOfWeek = daysOfWeek + AlarmUtils.getShortWeekday(i) + ", ";
            }
        }
        // strip the trailing ", " separator
        if (daysOfWeek.length() >= 2 && daysOfWeek.charAt(daysOfWeek.length() - 2) == ',') {
            daysOfWeek = daysOfWeek.substring(0, daysOfWeek.length() - 2);
        }
        return daysOfWeek;
    }

    /**
     * Sets only the checked state and the one-letter label. A box changes the alarm only when it
     * is clicked, through toggleDay, so rebinding saves nothing.
     */
    private void bindDayCheckBox(Alarm alarm, CheckBox checkBox, int dayNumber) {
        checkBox.setChecked(alarm.getAlarmDays()[dayNumber]);
        checkBox.setText(AlarmUtils.getLetterWeekday(dayNumber));
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    /**
     * An inner class, so it can reach the adapter's list, context and RecyclerView. One instance
     * listens to every tappable view except the switch and tells them apart by id. It also
     * receives the time picked in the dialog it opens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

        public TextView tv_time;
        public TextView tv_daysLabel;
        private AppCompatImageView expandMoreButton;
        private AppCompatImageView expandLessButton;
        private AppCompatImageView deleteButton;
        private CardView alarmCard;

        private SwitchCompat toggle;
        private AppCompatCheckBox sundayBox;
        private AppCompatCheckBox mondayBox;
        private AppCompatCheckBox tuesdayBox;
        private AppCompatCheckBox wednesdayBox;
        private AppCompatCheckBox thursdayBox;
        private AppCompatCheckBox fridayBox;
        private AppCompatCheckBox saturdayBox;

        //containers
        private LinearLayout bottomContainer;
        private RelativeLayout topContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_time.setOnClickListener(this);

            alarmCard = (CardView) itemView.findViewById(R.id.alarmCard);
            alarmCard.setOnClickListener(this);

            tv_daysLabel = (TextView) itemView.findViewById(R.id.tv_daysLabel);

            expandMoreButton = (AppCompatImageView) itemView.findViewById(R.id.btn_expand_more);
            expandMoreButton.setOnClickListener(this);

            expandLessButton = (AppCompatImageView) itemView.findViewById(R.id.btn_expand_less);
            expandLessButton.setOnClickListener(this);

            deleteButton = (AppCompatImageView) itemView.findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(this);

            sundayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_sunday);
            sundayBox.setOnClickListener(this);

            mondayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_monday);
            mondayBox.setOnClickListener(this);

            tuesdayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_tuesday);
            tuesdayBox.setOnClickListener(this);

            wednesdayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_wednesday);
            wednesdayBox.setOnClickListener(this);

            thursdayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_thursday);
            thursdayBox.setOnClickListener(this);

            fridayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_friday);
            fridayBox.setOnClickListener(this);

            saturdayBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_saturday);
            saturdayBox.setOnClickListener(this);

            toggle = (SwitchCompat) itemView.findViewById(R.id.switch_toggle);
            // The switch has already flipped when the click arrives, so isChecked is the new
            // state. The flag is saved first, and then the alarm is scheduled if the switch is on
            // or cancelled if it is off.
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = ((SwitchCompat) v).isChecked();
                    Alarm alarm = alarms.get(getAdapterPosition());
                    alarm.setEnabled(isChecked);
                    Alarm.DataHandler.editItemInDatabase(context, alarm);
                    if (isChecked) {
                        alarm.setAlarm(context);
                    } else {
                        alarm.cancelAlarm(context);
                    }
                }
            });

            bottomContainer = (LinearLayout) itemView.findViewById(R.id.containerBottom);
            topContainer = (RelativeLayout) itemView.findViewById(R.id.containerTop);
        }

        /**
         * Shared by the seven day boxes. The box has already flipped when the click arrives, so
         * its new state is copied into the alarm's day array and saved. The summary label is then
         * rebuilt directly, which avoids a rebind that would collapse the card.
         */
        private void toggleDay(View v, int day) {
            boolean isChecked = ((CheckBox) v).isChecked();
            Alarm alarm = alarms.get(getAdapterPosition());
            alarm.setAlarmDay(day, isChecked);
            Alarm.DataHandler.editItemInDatabase(context, alarm);
            tv_daysLabel.setText(buildDaysLabel(alarm));
        }

        @Override
        public void onClick(View v) {

            // Expanding and collapsing swap the two containers, so exactly one of them is visible.
            // The transition begins before the change, so it records the state to animate from.
            if(v.getId() == expandMoreButton.getId()) {
                TransitionManager.beginDelayedTransition(AdapterReminders.this.recyclerView);
                bottomContainer.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.GONE);
            }

            if(v.getId() == expandLessButton.getId()) {
                TransitionManager.beginDelayedTransition(AdapterReminders.this.recyclerView);
                topContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
            }

            // The scheduled alarm is cancelled while the object is still at hand. Then its
            // database row and list entry are removed. A second tap during the removal finds the
            // card at no position and does nothing.
            if(v.getId() == deleteButton.getId() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Alarm alarm = alarms.get(getAdapterPosition());
                alarm.cancelAlarm(context);
                Alarm.DataHandler.deleteItemInDatabase(context, alarm.getId());
                alarms.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
            }

            // A tap on the time or on the card itself opens the picker. Buttons, boxes and the
            // switch inside the card handle their own taps.
            if(v.getId() == tv_time.getId() || v.getId() == alarmCard.getId()) {
                showTimePicker();
            }

            if(v.getId() == sundayBox.getId()) {
               toggleDay(v,0);
            }

            if(v.getId() == mondayBox.getId()) {
                toggleDay(v,1);
            }

            if(v.getId() == tuesdayBox.getId()) {
                toggleDay(v,2);
            }

            if(v.getId() == wednesdayBox.getId()) {
                toggleDay(v,3);
            }

            if(v.getId() == thursdayBox.getId()) {
                toggleDay(v,4);
            }

            if(v.getId() == fridayBox.getId()) {
                toggleDay(v,5);
            }

            if(v.getId() == saturdayBox.getId()) {
                toggleDay(v,6);
            }
        }

        /**
         * Opens at the alarm's saved hour and minute. The last argument turns on 24-hour mode for
         * any default language code that does not contain "en", so English gets a 12-hour dial.
         * context must be an AppCompatActivity for the cast that reaches its fragment manager.
         */
        private void showTimePicker() {
            Alarm alarm = alarms.get(getAdapterPosition());
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, alarm.getHour(), alarm.getMinute(),
                    !Locale.getDefault().getLanguage().contains("en"));
            timePickerDialog.show(((AppCompatActivity)context).getFragmentManager(), "TAG_timePicker");
        }

        /**
         * Seconds are ignored. The new time is saved before the alarm of an enabled reminder is
         * rescheduled, and the row is rebound to show it.
         */
        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            Alarm alarm = alarms.get(getAdapterPosition());
            alarm.setHours(hourOfDay);
            alarm.setMinutes(minute);
            Alarm.DataHandler.editItemInDatabase(context, alarm);
            if (alarm.isEnabled()) {
                alarm.setAlarm(context);
            }
            // Rebinding shows the new time and also collapses the card, because onBindViewHolder
            // always shows the top container and hides the bottom one.
            notifyItemChanged(getAdapterPosition());
        }
    }

}

/*
 * Shows each stored reminder as a card with its time, an on/off switch and seven weekday
 * checkboxes, and writes every user change straight back. Binding reads an AlarmSchedule from the
 * shared list; the holder's listeners look up the same object by adapter position, change it,
 * store it through AlarmSchedule.AlarmRepository and, when its time or switch changes, schedule or
 * cancel it. Day indices run from 0 for Sunday to 6 for Saturday, each a Calendar constant minus
 * one. Deleting removes the entry from the list object passed to the constructor, so the caller's
 * list shrinks too.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.reminder.AlarmSchedule;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.util.DayNames;

import java.util.Calendar;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Every handler reads this list by adapter position, so its order must match the rows on
     * screen.
     */
    private List<AlarmSchedule> reminders;

    public ReminderAdapter(Context context, List<AlarmSchedule> reminders, RecyclerView recyclerView) {

        this.reminders = reminders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (reminders == null) {
            return 0;
        } else {
            return reminders.size();
        }
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReminder((ReminderViewHolder) holder, position);
    }

    public void bindReminder(ReminderViewHolder holder, int position) {
        AlarmSchedule reminder = reminders.get(position);
        // The Calendar starts at the current moment, so its date and seconds come from now; only
        // hour and minute matter because the time format prints just those. For hour 7 and minute
        // 5 the text is "7:05 AM" or "07:05", following the device's 12/24-hour setting.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, reminder.getHour());
        cal.set(Calendar.MINUTE, reminder.getMinute());
        // Set time
        holder.timeText.setText(DateFormat.getTimeFormat(context).format(cal.getTime()));

        // Set Switch
        holder.switchToggle.setChecked(reminder.isEnabled());

        // Set day checkboxes
        bindCheckBox(reminder, holder.sundayCheck, Calendar.SUNDAY - 1);
        bindCheckBox(reminder, holder.mondayCheck, Calendar.MONDAY - 1);
        bindCheckBox(reminder, holder.tuesdayCheck, Calendar.TUESDAY - 1);
        bindCheckBox(reminder, holder.wednesdayCheck, Calendar.WEDNESDAY - 1);
        bindCheckBox(reminder, holder.thursdayCheck, Calendar.THURSDAY - 1);
        bindCheckBox(reminder, holder.fridayCheck, Calendar.FRIDAY - 1);
        bindCheckBox(reminder, holder.saturdayCheck, Calendar.SATURDAY - 1);
    }

    /**
     * day is the 0-based index into getDays(), and the same index picks the label from DayNames;
     * Calendar.MONDAY is 2, so Monday uses index 1.
     */
    private void bindCheckBox(AlarmSchedule reminder, CheckBox checkBox, int day) {
        checkBox.setChecked(reminder.getDays()[day]);
        checkBox.setText(DayNames.getDayName(day));
    }

    /**
     * A holder handles every interaction of its row, always fetching the reminder afresh from the
     * list by current adapter position rather than keeping a reference.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

        public TextView timeText;
        private CardView alarmCard;
        private AppCompatImageView deleteButton;
        private SwitchCompat switchToggle;
        private AppCompatCheckBox sundayCheck;
        private AppCompatCheckBox mondayCheck;
        private AppCompatCheckBox tuesdayCheck;
        private AppCompatCheckBox wednesdayCheck;
        private AppCompatCheckBox thursdayCheck;
        private AppCompatCheckBox fridayCheck;
        private AppCompatCheckBox saturdayCheck;

        /**
         * Card, time text, delete button and checkboxes all share this holder as click listener,
         * and onClick tells them apart by view id.
         */
        public ReminderViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            timeText.setOnClickListener(this);

            alarmCard = itemView.findViewById(R.id.alarmCard);
            alarmCard.setOnClickListener(this);

            deleteButton = itemView.findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(this);

            sundayCheck = itemView.findViewById(R.id.cb_sunday);
            sundayCheck.setOnClickListener(this);
            mondayCheck = itemView.findViewById(R.id.cb_monday);
            mondayCheck.setOnClickListener(this);
            tuesdayCheck = itemView.findViewById(R.id.cb_tuesday);
            tuesdayCheck.setOnClickListener(this);
            wednesdayCheck = itemView.findViewById(R.id.cb_wednesday);
            wednesdayCheck.setOnClickListener(this);
            thursdayCheck = itemView.findViewById(R.id.cb_thursday);
            thursdayCheck.setOnClickListener(this);
            fridayCheck = itemView.findViewById(R.id.cb_friday);
            fridayCheck.setOnClickListener(this);
            saturdayCheck = itemView.findViewById(R.id.cb_saturday);
            saturdayCheck.setOnClickListener(this);

            switchToggle = itemView.findViewById(R.id.switch_toggle);

            // A click listener rather than a checked-change one, so setChecked during binding
            // neither writes back nor reschedules; by the time it fires the switch already shows
            // its new state.
            switchToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isActivated = ((SwitchCompat) v).isChecked();
                    AlarmSchedule reminder = reminders.get(getAdapterPosition());
                    reminder.setEnabled(isActivated);
                    // The new state is stored before the alarm is scheduled or cancelled.
                    AlarmSchedule.AlarmRepository.update(context, reminder);

                    // Schedule notification
                    if (isActivated) {
                        reminder.schedule(context);
                    } else {
                        reminder.cancel(context);
                    }
                }
            });

        }

        /**
         * Needs context to be an AppCompatActivity, or the cast throws ClassCastException. The
         * dialog opens at the stored hour and minute, uses 24-hour mode if the device does, and
         * reports back to onTimeSet on this holder.
         */
        private void showTimePicker() {
            AlarmSchedule reminder = reminders.get(getAdapterPosition());
            TimePickerDialog dialog = TimePickerDialog.newInstance(
                    this,
                    reminder.getHour(),
                    reminder.getMinute(),
                    DateFormat.is24HourFormat(context)
            );
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "TAG_timePicker");
        }

        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            // Seconds are dropped; only hour and minute are kept.
            AlarmSchedule reminder = reminders.get(getAdapterPosition());
            reminder.setHour(hourOfDay);
            reminder.setMinute(minute);
            AlarmSchedule.AlarmRepository.update(context, reminder);

            // Schedule notification, only for a reminder that is switched on
            if (reminder.isEnabled()) {
                reminder.schedule(context);
            }
            // Rebinds the row so the time text shows the new value.
            notifyItemChanged(getAdapterPosition());
        }

        @Override
        public void onClick(View v) {
            // Delete. A second tap during the removal finds the card at no position and does
            // nothing.
            if (v.getId() == deleteButton.getId() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                AlarmSchedule reminder = reminders.get(getAdapterPosition());
                // The alarm is cancelled before the entry leaves the list, and the list shrinks
                // before notifyItemRemoved so the item count already matches. The stored record is
                // deleted last, by the id of the reference taken before removal.
                reminder.cancel(context);
                reminders.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
                AlarmSchedule.AlarmRepository.deleteById(context, reminder.getAlarmId());
            }

            // TimePicker
            if (v.getId() == timeText.getId() || v.getId() == alarmCard.getId()) {
                showTimePicker();
            }

            // Sunday click
            if (v.getId() == sundayCheck.getId()) {
                onDayToggled(v, Calendar.SUNDAY - 1);
            }
            // Monday click
            if (v.getId() == mondayCheck.getId()) {
                onDayToggled(v, Calendar.MONDAY - 1);
            }
            // Tuesday click
            if (v.getId() == tuesdayCheck.getId()) {
                onDayToggled(v, Calendar.TUESDAY - 1);
            }
            // Wednesday click
            if (v.getId() == wednesdayCheck.getId()) {
                onDayToggled(v, Calendar.WEDNESDAY - 1);
            }
            // Thursday click
            if (v.getId() == thursdayCheck.getId()) {
                onDayToggled(v, Calendar.THURSDAY - 1);
            }
            // Friday click
            if (v.getId() == fridayCheck.getId()) {
                onDayToggled(v, Calendar.FRIDAY - 1);
            }
            // Saturday click
            if (v.getId() == saturdayCheck.getId()) {
                onDayToggled(v, Calendar.SATURDAY - 1);
            }
        }

        private void onDayToggled(View v, int day) {
            // onClick fires after the checkbox has toggled, so isChecked is the new state. The day
            // change is only stored, not rescheduled here.
            boolean isActivated = ((CheckBox) v).isChecked();
            AlarmSchedule reminder = reminders.get(getAdapterPosition());
            reminder.setDay(day, isActivated);
            // Update
            AlarmSchedule.AlarmRepository.update(context, reminder);
        }

    }

}

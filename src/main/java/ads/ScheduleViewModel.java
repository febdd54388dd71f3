/*
 * Holds a reminder's time, three repeat-mode flags and seven week-day flags for data binding.
 * configureFromScheduleReminder copies the stored someday reminder into these fields and then
 * sends property 0 to registered callbacks. With no stored reminder the defaults stay: activeA and
 * mondayChecked true, the rest false, and calendar at the model's creation time.
 */
package ads;

import android.content.Context;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import app.someday.listeners.SomedayReminderData;

import java.util.Calendar;

public final class ScheduleViewModel extends ViewModel implements Observable {
    public boolean activeA = true;
    public boolean mondayChecked = true;
    /**
     * Captured when the model is created; configureFromScheduleReminder moves it to a stored reminder.
     */
    public Calendar calendar = Calendar.getInstance();
    public boolean enabledA;
    public boolean enabledB;
    public boolean tuesdayChecked;
    public boolean wednesdayChecked;
    public boolean thursdayChecked;
    public boolean fridayChecked;
    public boolean saturdayChecked;
    public boolean sundayChecked;
    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public ScheduleViewModel() {
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Loads the stored someday reminder, if there is one, into the calendar, the repeat flags and
     * the week day.
     */
    public final void configureFromScheduleReminder(Context context) {
        if (SharedConfigHolder.sharedConfig == null) {
            // Creates the shared helper from the passed context on first use; later calls reuse
            // the existing one.
            SharedConfigHolder.sharedConfig = new DatabaseHelper(context, false);
        }
        SomedayReminderData reminder = SharedConfigHolder.sharedConfig.getSomedayReminder();
        if (reminder == null) {
            return;
        }
        this.calendar.setTimeInMillis(reminder.alarmTime);
        // Alarm ids 1002, 1003 and 1004 each make exactly one of the three flags true; any other
        // id leaves all three false.
        this.activeA = reminder.alarmId == 1002;
        this.enabledA = reminder.alarmId == 1003;
        this.enabledB = reminder.alarmId == 1004;
        // Week-day flags change only in the enabledA case, with the day taken from the alarm time.
        // A Wednesday alarm, for example, leaves only wednesdayChecked true, while other modes
        // keep the previous day flags.
        if (this.enabledA) {
            int day = this.calendar.get(Calendar.DAY_OF_WEEK);
            this.mondayChecked = day == Calendar.MONDAY;
            this.tuesdayChecked = day == Calendar.TUESDAY;
            this.wednesdayChecked = day == Calendar.WEDNESDAY;
            this.thursdayChecked = day == Calendar.THURSDAY;
            this.fridayChecked = day == Calendar.FRIDAY;
            this.saturdayChecked = day == Calendar.SATURDAY;
            this.sundayChecked = day == Calendar.SUNDAY;
        }
        // Property 0 is sent once, after every field is written, and not at all when there is no
        // reminder.
        notifyChange(0);
    }

    /**
     * Sends brId to every registered callback, with this model as the sender and no payload.
     */
    public final void notifyChange(int brId) {
        this.callbacks.notifyCallbacks(this, brId, null);
    }
}

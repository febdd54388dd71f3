/*
 * Builds the single reminder row of the someday task list for a FlexibleAdapter. The item stores
 * no data of its own: each bind reads the current reminder from the shared DatabaseHelper and sets
 * the text and icon, so rebinding the row is what refreshes it. Because every instance equals
 * every other, the adapter treats any two reminder rows as the same item.
 */
package app.someday.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.google.android.material.imageview.ShapeableImageView;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import app.SharedConfigHolder;
import app.data.repository.DatabaseHelper;
import d.c.b.b.h.a.qu;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.List;

/**
 * Reminder item of the someday task list
 */
public final class SomedayTaskReminderItem extends AbstractFlexibleItem {

    /**
     * The layout used for our item
     *
     * @return The layout resource id
     */
    @Override
    public int getLayoutRes() {
        return R.layout.someday_task_reminder_list_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ReminderViewHolder(view, adapter);
    }

    /**
     * Bind the view and update the contents
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds as long as createViewHolder built this holder for the reminder layout.
        ReminderViewHolder headerHolder = (ReminderViewHolder) holder;
        Context context = DailyPositiveFocusApplication.getAppContext();
        // Update reminder textview
        if (SharedConfigHolder.sharedConfig == null) {
            // The shared DatabaseHelper is created on first use and stored, so later binds reuse
            // it.
            SharedConfigHolder.sharedConfig = new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false, null, 4);
        }
        DatabaseHelper data = SharedConfigHolder.sharedConfig;
        // A null result means no reminder is stored and leads to the else branch.
        SomedayReminderData reminderData = data.getSomedayReminder();
        if (reminderData != null) {
            headerHolder.reminderImage.setVisibility(View.VISIBLE);
            // The alarm id chooses the text: 1002 uses the daily string, 1003 the weekly string,
            // and any other id the monthly string.
            switch (reminderData.alarmId) {
                case 1002:
                    String formattedDate = qu.formatTime(context, reminderData.alarmTime);
                    headerHolder.repeatingText.setText(context.getString(R.string.someday_reminder_daily, formattedDate));
                    break;
                case 1003:
                    DateTime dateTry = new DateTime(reminderData.alarmTime);
                    DateTimeFormatter formatter1;
                    // The pattern follows the device's 24-hour setting; a reminder at a quarter
                    // past three in the afternoon on a Monday shows as Monday, 15:15, or in
                    // 12-hour mode as Monday, 03:15 followed by the locale's halfday marker.
                    if (android.text.format.DateFormat.is24HourFormat(DailyPositiveFocusApplication.getAppContext())) {
                        formatter1 = DateTimeFormat.forPattern("EEEE, HH:mm");
                    } else {
                        formatter1 = DateTimeFormat.forPattern("EEEE, hh:mma");
                    }
                    String dateTryString = dateTry.toString(formatter1);
                    String weeklyRepeatText = context.getString(R.string.someday_reminder_weekly, dateTryString);
                    headerHolder.repeatingText.setText(weeklyRepeatText);
                    break;
                default:
                    DateTime monthlyDate = new DateTime(reminderData.alarmTime);
                    DateTimeFormatter formatter2;
                    if (android.text.format.DateFormat.is24HourFormat(DailyPositiveFocusApplication.getAppContext())) {
                        // Monthly text shows the full month name, the unpadded day of month and
                        // the time, again in 24- or 12-hour form.
                        formatter2 = DateTimeFormat.forPattern("MMMM d, HH:mm");
                    } else {
                        formatter2 = DateTimeFormat.forPattern("MMMM d, hh:mma");
                    }
                    String monthlyDateTry = monthlyDate.toString(formatter2);
                    String monthlyRepeatText = context.getString(R.string.someday_reminder_monthly, monthlyDateTry);
                    headerHolder.repeatingText.setText(monthlyRepeatText);
                    break;
            }
        } else {
            // With no reminder, the icon is removed from layout and the text falls back to the
            // info string, so a recycled holder does not keep an old reminder.
            headerHolder.reminderImage.setVisibility(View.GONE);
            headerHolder.repeatingText.setText(context.getString(R.string.someday_task_reminder_list_item_info));
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores all state and agrees with the class-based hashCode below, so any two
        // instances are equal and hash alike.
        if (other instanceof SomedayTaskReminderItem) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return SomedayTaskReminderItem.class.hashCode();
    }

    /**
     * ViewHolder used for the reminder item
     *
     * @param view    the {@link View} retrieved from the inflated layout
     * @param adapter the adapter of this ViewHolder
     */
    public final class ReminderViewHolder extends FlexibleViewHolder {
        public final TextView repeatingText;
        public final ShapeableImageView reminderImage;

        public ReminderViewHolder(View view, FlexibleAdapter<?> adapter) {
            // The false argument is FlexibleViewHolder's sticky-header flag, so this row is not
            // set up as a sticky header.
            super(view, adapter, false);
            TextView textView = view.findViewById(R.id.repeatingText);
            this.reminderImage = view.findViewById(R.id.taskReminderImage);
            this.repeatingText = textView;
        }
    }
}

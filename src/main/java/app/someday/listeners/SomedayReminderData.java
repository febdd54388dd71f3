package app.someday.listeners;

import d.c.b.b.h.a.qu;

/**
 * SomedayReminderData
 * Data object holding the alarm id and the alarm time in milliseconds of a reminder
 */
public final class SomedayReminderData {

    public final int alarmId;

    public final long alarmTime;

    public SomedayReminderData(int alarmId, long alarmTime) {
        this.alarmId = alarmId;
        this.alarmTime = alarmTime;
    }

    /**
     * Two reminders are equal only when both the alarm id and the alarm time match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SomedayReminderData)) {
            return false;
        }

        SomedayReminderData that = (SomedayReminderData) obj;
        if (this.alarmId != that.alarmId) {
            return false;
        }
        if (this.alarmTime != that.alarmTime) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = alarmId;
        // Combines the same two fields that equals compares, so equal reminders always hash alike.
        result = 31 * result + Long.hashCode(alarmTime);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The time is formatted through qu.formatTimestamp instead of as raw milliseconds, and the output ends
        // with a newline.
        final String time = qu.formatTimestamp(alarmTime);
        builder.append("SomedayReminderData[")
                .append("alarmId=")
                .append(alarmId)
                .append(", alarmTime= ")
                .append(time)
                .append("]\n");
        return builder.toString();
    }

}

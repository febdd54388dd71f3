/*
 * Value class for one reminder's settings. All fields are final and set once in the constructor.
 * equals, hashCode and toString all cover the same twelve fields.
 */
package app.data.repository;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReminderData {
    public final int feature;
    public final int hour;
    public final List<Integer> ids;
    public final int minute;
    public final List<Integer> repeatIds;
    public final int secondaryHour;
    public final int secondaryMinute;
    public final String strings;
    public final long timeStamp;
    public final int type;
    public final int id;
    public final int stringsVersion;

    /**
     * The two lists are stored as the given references. If the caller later changes them, equals
     * and hashCode change too.
     */
    public ReminderData(int type, int feature, int id, List<Integer> ids, List<Integer> repeatIds, int hour, int minute, String strings, long timeStamp, int stringsVersion, int secondaryHour, int secondaryMinute) {
        this.type = type;
        this.feature = feature;
        this.id = id;
        this.ids = ids;
        this.repeatIds = repeatIds;
        this.hour = hour;
        this.minute = minute;
        this.strings = strings;
        this.timeStamp = timeStamp;
        this.stringsVersion = stringsVersion;
        this.secondaryHour = secondaryHour;
        this.secondaryMinute = secondaryMinute;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReminderData)) {
            return false;
        }
        ReminderData other = (ReminderData) o;
        // Two reminders are equal only when all twelve fields match. The lists and strings are
        // compared by value with Intrinsics.areEqual, and the other fields with ==.
        return this.type == other.type && this.feature == other.feature && this.id == other.id
                && Intrinsics.areEqual(this.ids, other.ids) && Intrinsics.areEqual(this.repeatIds, other.repeatIds)
                && this.hour == other.hour && this.minute == other.minute && Intrinsics.areEqual(this.strings, other.strings)
                && this.timeStamp == other.timeStamp && this.stringsVersion == other.stringsVersion
                && this.secondaryHour == other.secondaryHour && this.secondaryMinute == other.secondaryMinute;
    }

    public int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field. For example, type
        // 1, feature 2 and id 3 give ((1*31+2)*31+3) = 1026 before ids is added. The int
        // arithmetic wraps on overflow.
        int hash = ((((((this.type * 31) + this.feature) * 31) + this.id) * 31) + this.ids.hashCode()) * 31;

        // timeStamp ^ (timeStamp >>> 32) folds the 64-bit value into an int. For example, 2^32+5
        // gives 2^32+4, which casts to 4.
        return ((((((((((((((hash + this.repeatIds.hashCode()) * 31) + this.hour) * 31) + this.minute) * 31) + this.strings.hashCode()) * 31) + ((int) (this.timeStamp ^ (this.timeStamp >>> 32)))) * 31) + this.stringsVersion) * 31) + this.secondaryHour) * 31) + this.secondaryMinute;
    }

    public String toString() {
        // Fields are printed in constructor order.
        return "ReminderData(type=" + this.type + ", feature=" + this.feature + ", id=" + this.id + ", ids=" + this.ids + ", repeatIds=" + this.repeatIds + ", hour=" + this.hour + ", minute=" + this.minute + ", strings=" + this.strings + ", timeStamp=" + this.timeStamp + ", stringsVersion=" + this.stringsVersion + ", secondaryHour=" + this.secondaryHour + ", secondaryMinute=" + this.secondaryMinute + ')';
    }
}

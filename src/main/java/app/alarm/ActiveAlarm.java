/*
 * Immutable record of one scheduled alarm: an id, an integer type code, an alarm time and a
 * secondary date. equals and hashCode both cover all four fields, so two instances with the same
 * values act as the same key in hash-based collections. toString turns the type code into a name
 * through nested switches and formats both times with qu.formatTimestamp. The second constructor
 * adds a bit mask whose bit 8 forces secondaryDate to 0.
 */
package app.alarm;

import d.c.b.b.h.a.qu;

public final class ActiveAlarm {
    public final long alarmId;
    public final long alarmTime;
    /**
     * A value of 0 means no secondary date: toString prints it as an empty string, and the masked
     * constructor stores 0 when bit 8 is set.
     */
    public final long secondaryDate;
    /**
     * Code that toString maps to a name; codes with no case, such as 10 or 101, print as
     * TYPE_UNKNOWN.
     */
    public final int type;

    public ActiveAlarm(long alarmId, int type, long alarmTime, long secondaryDate) {
        this.alarmId = alarmId;
        this.type = type;
        this.alarmTime = alarmTime;
        this.secondaryDate = secondaryDate;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveAlarm)) {
            return false;
        }
        ActiveAlarm activeAlarm = (ActiveAlarm) obj;
        // Fields are compared with primitive equality, cheapest first, and the method returns at
        // the first mismatch.
        if (this.alarmId != activeAlarm.alarmId) {
            return false;
        }
        if (this.type != activeAlarm.type) {
            return false;
        }
        if (this.alarmTime != activeAlarm.alarmTime) {
            return false;
        }
        return this.secondaryDate == activeAlarm.secondaryDate;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same four fields as equals with a multiplier of 31, and int overflow simply
        // wraps. Example: alarmId 1, type 2, both times 0 gives ((1*31+2)*31+0)*31+0 = 31713.
        return (((((Long.hashCode(this.alarmId) * 31) + this.type) * 31) + Long.hashCode(this.alarmTime)) * 31) + Long.hashCode(this.secondaryDate);
    }

    @Override // java.lang.Object
    public String toString() {
        String str;
        String alarmTimeStr = qu.formatTimestamp(this.alarmTime);
        // Zero is not passed to the formatter and appears as an empty field instead.
        String secondaryDateStr = this.secondaryDate != 0 ? qu.formatTimestamp(this.secondaryDate) : "";
        // Each default branch starts a further switch on the same code, so the lookup tries 1 to
        // 9, then the 100s, then 301, then 1001 to 1004. Example: type 301 misses the first two
        // switches and becomes TYPE_SOMEDAY_TASK_REMINDER.
        switch (this.type) {
            case 1:
                str = "TYPE_QUESTION_MORNING";
                break;
            case 2:
                str = "TYPE_QUESTION_EVENING";
                break;
            case 3:
                str = "TYPE_QUESTION_GO_TO_SLEEP";
                break;
            case 4:
                str = "TYPE_QUESTION_BEFORE_BREAKFAST";
                break;
            case 5:
                str = "TYPE_QUESTION_BEFORE_LUNCH";
                break;
            case 6:
                str = "TYPE_QUESTION_BEFORE_DINNER";
                break;
            case 7:
                str = "TYPE_QUESTION_BEFORE_WORK";
                break;
            case 8:
                str = "TYPE_QUESTION_BEFORE_WORK_AFTER_LUNCH";
                break;
            case 9:
                str = "TYPE_QUESTION_AFTER_WORK";
                break;
            default:
                switch (this.type) {
                    case 100:
                        str = "TYPE_DAILY_RANDOM_AFFIRMATIONS";
                        break;
                    case 105:
                        str = "TYPE_RANDOM_AFFIRMATIONS";
                        break;
                    case 104:
                        str = "TYPE_OWN_AFFIRMATIONS";
                        break;
                    case 107:
                        str = "TYPE_POSITIVE_THINKING_AFFIRMATIONS";
                        break;
                    case 117:
                        str = "TYPE_HEALTH_AFFIRMATIONS";
                        break;
                    case 108:
                        str = "TYPE_BE_HAPPY_AFFIRMATIONS";
                        break;
                    case 109:
                        str = "TYPE_LOVE_YOUR_SELF_AFFIRMATIONS";
                        break;
                    case 115:
                        str = "TYPE_THINK_BIG_AFFIRMATIONS";
                        break;
                    case 110:
                        str = "TYPE_SMILE_MORE_AFFIRMATIONS";
                        break;
                    case 119:
                        str = "TYPE_WEIGHT_LOSS_AFFIRMATIONS";
                        break;
                    case 111:
                        str = "TYPE_INNER_PEACE_AFFIRMATIONS";
                        break;
                    case 106:
                        str = "TYPE_OWN_COLLECTED_AFFIRMATIONS";
                        break;
                    case 112:
                        str = "TYPE_PLAN_YOUR_FUTURE_AFFIRMATIONS";
                        break;
                    case 113:
                        str = "TYPE_ACHIEVING_GOALS_AFFIRMATIONS";
                        break;
                    case 114:
                        str = "TYPE_STOP_PROCRASTINATION_AFFIRMATIONS";
                        break;
                    case 116:
                        str = "TYPE_MONEY_AFFIRMATIONS";
                        break;
                    default:
                        switch (this.type) {
                            case 301:
                                str = "TYPE_SOMEDAY_TASK_REMINDER";
                                break;
                            default:
                                switch (this.type) {
                                    case 1001:
                                        str = "ALARM_ID_SOMEDAY_TASKS_REPEAT_REMINDER";
                                        break;
                                    case 1002:
                                        str = "TYPE_SOMEDAY_TASKS_REPEAT_DAILY";
                                        break;
                                    case 1003:
                                        str = "TYPE_SOMEDAY_TASKS_REPEAT_WEEKLY";
                                        break;
                                    case 1004:
                                        str = "TYPE_SOMEDAY_TASKS_REPEAT_MONTHLY";
                                        break;
                                    // Reached only when no case in any of the four switches
                                    // matches.
                                    default:
                                        str = "TYPE_UNKNOWN";
                                        break;
                                }
                        }
                }
        }
        // The output puts each field after the first on its own line and ends with a newline, so
        // it is meant for multi-line log output.
        StringBuilder sb = new StringBuilder();
        sb.append("ActiveAlarm[");
        sb.append("alarmId=");
        sb.append(this.alarmId);
        sb.append(", \n type=");
        sb.append(str);
        sb.append(",\n alarmTime= ");
        sb.append(alarmTimeStr);
        sb.append(",\n secondaryDate= ");
        sb.append(secondaryDateStr);
        sb.append("]");
        sb.append('\n');
        return sb.toString();
    }

    /**
     * Takes the same arguments plus a bit mask that is tested only for bit 8.
     */
    public ActiveAlarm(long alarmId, int type, long alarmTime, long secondaryDate, int mask) {
        // Example: mask 8 or 9 stores 0 whatever secondaryDate was passed, while mask 7 keeps the
        // given value.
        secondaryDate = (mask & 8) != 0 ? 0 : secondaryDate;
        this.alarmId = alarmId;
        this.type = type;
        this.alarmTime = alarmTime;
        this.secondaryDate = secondaryDate;
    }
}

/*
 * Tracks which of four reminder modes is on and which of forty schedule slots is marked, and tells
 * data-binding listeners about changes. The constructor turns on one mode from a value read with
 * the application context. The four mode setters keep at most one mode true and send the property
 * ids of the modes they clear, plus their own. scheduleAll marks the slot named by another read
 * value at most once, through Outlined.selectAndNotify. resetSchedule clears every slot, marks the
 * one for the given type, notifies all forty ids and then calls onReset. A Callback, when set,
 * receives item selections and resets.
 */
package ads;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import app.shared.code.outline.Outlined;

import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;

public final class ReminderViewModel extends ViewModel implements Observable {
    /**
     * Receives item selections and the reset signal. While it is null, dispatchItem and
     * resetSchedule skip it.
     */
    public Callback callback;
    public boolean changed;
    public boolean dailyChanged;
    /**
     * The setters keep at most one of the four mode flags true. Turning one off does not turn
     * another on, so all four can be false at once.
     */
    public boolean dailyEnabled;
    public boolean monthlyEnabled;
    public boolean offEnabled;
    /**
     * One flag per slot 0 to 38, with scheduledAll standing for 1001. In this class, scheduleAll
     * only ever sets them, and resetSchedule is the only place they go back to false.
     */
    public boolean scheduled0;
    public boolean scheduled1;
    public boolean scheduled10;
    public boolean scheduled11;
    public boolean scheduled12;
    public boolean scheduled13;
    public boolean scheduled14;
    public boolean scheduled15;
    public boolean scheduled16;
    public boolean scheduled17;
    public boolean scheduled18;
    public boolean scheduled19;
    public boolean scheduled2;
    public boolean scheduled20;
    public boolean scheduled21;
    public boolean scheduled22;
    public boolean scheduled23;
    public boolean scheduled24;
    public boolean scheduled25;
    public boolean scheduled26;
    public boolean scheduled27;
    public boolean scheduled28;
    public boolean scheduled29;
    public boolean scheduled3;
    public boolean scheduled30;
    public boolean scheduled31;
    public boolean scheduled32;
    public boolean scheduled33;
    public boolean scheduled34;
    public boolean scheduled35;
    public boolean scheduled36;
    public boolean scheduled37;
    public boolean scheduled38;
    public boolean scheduled4;
    public boolean scheduled5;
    public boolean scheduled6;
    public boolean scheduled7;
    public boolean scheduled8;
    public boolean scheduled9;
    public boolean scheduledAll;
    public boolean weeklyEnabled;
    /**
     * -1 marks no reward result waiting.
     */
    public int savedRewardCode = -1;
    public int pendingRewardCode = -1;
    /**
     * Not final, unlike the registries in the other view models; assigning a new one drops every
     * registered listener.
     */
    public PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public interface Callback {
        void onCancel();

        void onItemSelected(int selection);

        void onRefresh();

        void onReset();
    }

    /**
     * All flags start false and no listener can be registered yet, so the setter called here turns
     * exactly one mode on and its notifications reach no one. 1 gives daily, 3 weekly and 2
     * monthly; any other value, such as 0 or 4, gives off.
     */
    public ReminderViewModel() {
        int reminderMode = app.prefs.util.m.getTheme(DailyPositiveFocusApplication.getAppContext());
        if (reminderMode == 1) {
            setDailyEnabled(true);
        } else if (reminderMode == 3) {
            setWeeklyEnabled(true);
        } else if (reminderMode == 2) {
            setMonthlyEnabled(true);
        } else {
            setOffEnabled(true);
        }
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
     * Sends brId to every registered callback, with this model as the sender and no payload.
     */
    public final void notifyChange(int brId) {
        this.callbacks.notifyCallbacks(this, brId, null);
    }

    /**
     * The selection is dropped silently while no callback is set.
     */
    public final void dispatchItem(int item) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onItemSelected(item);
        }
    }

    /**
     * Does nothing when the value is unchanged. Turning daily on clears the other three fields
     * directly, not through their setters, so the setters never call each other. It then sends
     * their ids 20, 58 and 2 before its own id 1. Turning daily off sends only 1.
     */
    public final void setDailyEnabled(boolean dailyEnabled) {
        if (this.dailyEnabled != dailyEnabled) {
            this.dailyEnabled = dailyEnabled;
            if (dailyEnabled) {
                // All fields are written before the first notify, so each listener reads the final
                // state of all four modes, whatever id it receives.
                this.weeklyEnabled = false;
                this.offEnabled = false;
                this.monthlyEnabled = false;
                notifyChange(20);
                notifyChange(58);
                notifyChange(2);
            }
            notifyChange(1);
        }
    }

    /**
     * Follows the same pattern with its own id 58. Turning monthly on first sends 20, 1 and 2 for
     * the cleared off, daily and weekly flags.
     */
    public final void setMonthlyEnabled(boolean monthlyEnabled) {
        if (this.monthlyEnabled != monthlyEnabled) {
            this.monthlyEnabled = monthlyEnabled;
            if (monthlyEnabled) {
                this.weeklyEnabled = false;
                this.dailyEnabled = false;
                this.offEnabled = false;
                notifyChange(20);
                notifyChange(1);
                notifyChange(2);
            }
            notifyChange(58);
        }
    }

    /**
     * Follows the same pattern with its own id 20. It is also the fallback that scheduleAll and
     * resetSchedule use for a value with no slot, and it does nothing there when off is already
     * on.
     */
    public final void setOffEnabled(boolean offEnabled) {
        if (this.offEnabled != offEnabled) {
            this.offEnabled = offEnabled;
            if (offEnabled) {
                this.monthlyEnabled = false;
                this.dailyEnabled = false;
                this.weeklyEnabled = false;
                notifyChange(1);
                notifyChange(58);
                notifyChange(2);
            }
            notifyChange(20);
        }
    }

    /**
     * Follows the same pattern with its own id 2. Turning weekly on first sends 1, 58 and 20 for
     * the cleared daily, monthly and off flags.
     */
    public final void setWeeklyEnabled(boolean weeklyEnabled) {
        if (this.weeklyEnabled != weeklyEnabled) {
            this.weeklyEnabled = weeklyEnabled;
            if (weeklyEnabled) {
                this.dailyEnabled = false;
                this.monthlyEnabled = false;
                this.offEnabled = false;
                notifyChange(1);
                notifyChange(58);
                notifyChange(20);
            }
            notifyChange(2);
        }
    }

    /**
     * Marks the slot named by a value read with the application context. A slot's step runs only
     * while its flag is false, so a second call with the same value does nothing. Other slot flags
     * are left as they are, so after calls with different values several can be true at once.
     */
    public final void scheduleAll() {
        int backgroundTheme = app.prefs.util.m.getBackgroundTheme(DailyPositiveFocusApplication.getAppContext());
        // 1001 is handled before the switch and marks scheduledAll instead of a numbered slot,
        // using property id 19.
        if (backgroundTheme != 1001) {
            switch (backgroundTheme) {
                case 0:
                    // Each case sets its flag before calling Outlined.selectAndNotify, so that
                    // call already sees the flag true. The call receives the slot value twice,
                    // this model, and a property id. resetSchedule notifies the same ids, in the
                    // same order as these cases.
                    if (!this.scheduled0) {
                        this.scheduled0 = true;
                        Outlined.selectAndNotify(0, this, 0, 53);
                        break;
                    }
                    break;
                case 1:
                    if (!this.scheduled1) {
                        this.scheduled1 = true;
                        Outlined.selectAndNotify(1, this, 1, 14);
                        break;
                    }
                    break;
                case 2:
                    if (!this.scheduled2) {
                        this.scheduled2 = true;
                        Outlined.selectAndNotify(2, this, 2, 25);
                        break;
                    }
                    break;
                case 3:
                    if (!this.scheduled3) {
                        this.scheduled3 = true;
                        Outlined.selectAndNotify(3, this, 3, 54);
                        break;
                    }
                    break;
                case 4:
                    if (!this.scheduled4) {
                        this.scheduled4 = true;
                        Outlined.selectAndNotify(4, this, 4, 16);
                        break;
                    }
                    break;
                case 5:
                    if (!this.scheduled5) {
                        this.scheduled5 = true;
                        Outlined.selectAndNotify(5, this, 5, 13);
                        break;
                    }
                    break;
                case 6:
                    if (!this.scheduled6) {
                        this.scheduled6 = true;
                        Outlined.selectAndNotify(6, this, 6, 27);
                        break;
                    }
                    break;
                case 7:
                    if (!this.scheduled7) {
                        this.scheduled7 = true;
                        Outlined.selectAndNotify(7, this, 7, 26);
                        break;
                    }
                    break;
                case 8:
                    if (!this.scheduled8) {
                        this.scheduled8 = true;
                        // Ids for slots 0 to 14 follow no running order: slot 8 uses 3 and slot 11
                        // uses 4, for example. A changed or added slot has to take its id from
                        // this table and match it in resetSchedule.
                        Outlined.selectAndNotify(8, this, 8, 3);
                        break;
                    }
                    break;
                case 9:
                    if (!this.scheduled9) {
                        this.scheduled9 = true;
                        Outlined.selectAndNotify(9, this, 9, 18);
                        break;
                    }
                    break;
                case 10:
                    if (!this.scheduled10) {
                        this.scheduled10 = true;
                        Outlined.selectAndNotify(10, this, 10, 28);
                        break;
                    }
                    break;
                case 11:
                    if (!this.scheduled11) {
                        this.scheduled11 = true;
                        Outlined.selectAndNotify(11, this, 11, 4);
                        break;
                    }
                    break;
                case 12:
                    if (!this.scheduled12) {
                        this.scheduled12 = true;
                        Outlined.selectAndNotify(12, this, 12, 56);
                        break;
                    }
                    break;
                case 13:
                    if (!this.scheduled13) {
                        this.scheduled13 = true;
                        Outlined.selectAndNotify(13, this, 13, 55);
                        break;
                    }
                    break;
                case 14:
                    if (!this.scheduled14) {
                        this.scheduled14 = true;
                        Outlined.selectAndNotify(14, this, 14, 15);
                        break;
                    }
                    break;
                case 15:
                    if (!this.scheduled15) {
                        this.scheduled15 = true;
                        // From slot 15 on, the id is the slot plus 14, so slot 15 gets 29 and slot
                        // 38 gets 52.
                        Outlined.selectAndNotify(15, this, 15, 29);
                        break;
                    }
                    break;
                case 16:
                    if (!this.scheduled16) {
                        this.scheduled16 = true;
                        Outlined.selectAndNotify(16, this, 16, 30);
                        break;
                    }
                    break;
                case 17:
                    if (!this.scheduled17) {
                        this.scheduled17 = true;
                        Outlined.selectAndNotify(17, this, 17, 31);
                        break;
                    }
                    break;
                case 18:
                    if (!this.scheduled18) {
                        this.scheduled18 = true;
                        Outlined.selectAndNotify(18, this, 18, 32);
                        break;
                    }
                    break;
                case 19:
                    if (!this.scheduled19) {
                        this.scheduled19 = true;
                        Outlined.selectAndNotify(19, this, 19, 33);
                        break;
                    }
                    break;
                case 20:
                    if (!this.scheduled20) {
                        this.scheduled20 = true;
                        Outlined.selectAndNotify(20, this, 20, 34);
                        break;
                    }
                    break;
                case 21:
                    if (!this.scheduled21) {
                        this.scheduled21 = true;
                        Outlined.selectAndNotify(21, this, 21, 35);
                        break;
                    }
                    break;
                case 22:
                    if (!this.scheduled22) {
                        this.scheduled22 = true;
                        Outlined.selectAndNotify(22, this, 22, 36);
                        break;
                    }
                    break;
                case 23:
                    if (!this.scheduled23) {
                        this.scheduled23 = true;
                        Outlined.selectAndNotify(23, this, 23, 37);
                        break;
                    }
                    break;
                case 24:
                    if (!this.scheduled24) {
                        this.scheduled24 = true;
                        Outlined.selectAndNotify(24, this, 24, 38);
                        break;
                    }
                    break;
                case 25:
                    if (!this.scheduled25) {
                        this.scheduled25 = true;
                        Outlined.selectAndNotify(25, this, 25, 39);
                        break;
                    }
                    break;
                case 26:
                    if (!this.scheduled26) {
                        this.scheduled26 = true;
                        Outlined.selectAndNotify(26, this, 26, 40);
                        break;
                    }
                    break;
                case 27:
                    if (!this.scheduled27) {
                        this.scheduled27 = true;
                        Outlined.selectAndNotify(27, this, 27, 41);
                        break;
                    }
                    break;
                case 28:
                    if (!this.scheduled28) {
                        this.scheduled28 = true;
                        Outlined.selectAndNotify(28, this, 28, 42);
                        break;
                    }
                    break;
                case 29:
                    if (!this.scheduled29) {
                        this.scheduled29 = true;
                        Outlined.selectAndNotify(29, this, 29, 43);
                        break;
                    }
                    break;
                case 30:
                    if (!this.scheduled30) {
                        this.scheduled30 = true;
                        Outlined.selectAndNotify(30, this, 30, 44);
                        break;
                    }
                    break;
                case 31:
                    if (!this.scheduled31) {
                        this.scheduled31 = true;
                        Outlined.selectAndNotify(31, this, 31, 45);
                        break;
                    }
                    break;
                case 32:
                    if (!this.scheduled32) {
                        this.scheduled32 = true;
                        Outlined.selectAndNotify(32, this, 32, 46);
                        break;
                    }
                    break;
                case 33:
                    if (!this.scheduled33) {
                        this.scheduled33 = true;
                        Outlined.selectAndNotify(33, this, 33, 47);
                        break;
                    }
                    break;
                case 34:
                    if (!this.scheduled34) {
                        this.scheduled34 = true;
                        Outlined.selectAndNotify(34, this, 34, 48);
                        break;
                    }
                    break;
                case 35:
                    if (!this.scheduled35) {
                        this.scheduled35 = true;
                        Outlined.selectAndNotify(35, this, 35, 49);
                        break;
                    }
                    break;
                case 36:
                    if (!this.scheduled36) {
                        this.scheduled36 = true;
                        Outlined.selectAndNotify(36, this, 36, 50);
                        break;
                    }
                    break;
                case 37:
                    if (!this.scheduled37) {
                        this.scheduled37 = true;
                        Outlined.selectAndNotify(37, this, 37, 51);
                        break;
                    }
                    break;
                case 38:
                    if (!this.scheduled38) {
                        this.scheduled38 = true;
                        Outlined.selectAndNotify(38, this, 38, 52);
                        break;
                    }
                    break;
                default:
                    // A value with no slot, such as 39 or -1, leaves every slot flag unchanged and
                    // switches the mode to off.
                    setOffEnabled(true);
                    break;
            }
        } else if (!this.scheduledAll) {
            this.scheduledAll = true;
            Outlined.selectAndNotify(1001, this, 1001, 19);
        }
    }

    /**
     * Makes type the only marked slot, unlike scheduleAll, which only adds marks. All forty flags
     * are cleared first, including scheduledAll, so the result does not depend on earlier calls.
     */
    public final void resetSchedule(int type) {
        this.scheduledAll = false;
        this.scheduled0 = false;
        this.scheduled1 = false;
        this.scheduled2 = false;
        this.scheduled3 = false;
        this.scheduled4 = false;
        this.scheduled5 = false;
        this.scheduled6 = false;
        this.scheduled7 = false;
        this.scheduled8 = false;
        this.scheduled9 = false;
        this.scheduled10 = false;
        this.scheduled11 = false;
        this.scheduled12 = false;
        this.scheduled13 = false;
        this.scheduled14 = false;
        this.scheduled15 = false;
        this.scheduled16 = false;
        this.scheduled17 = false;
        this.scheduled18 = false;
        this.scheduled19 = false;
        this.scheduled20 = false;
        this.scheduled21 = false;
        this.scheduled22 = false;
        this.scheduled23 = false;
        this.scheduled24 = false;
        this.scheduled25 = false;
        this.scheduled26 = false;
        this.scheduled27 = false;
        this.scheduled28 = false;
        this.scheduled29 = false;
        this.scheduled30 = false;
        this.scheduled31 = false;
        this.scheduled32 = false;
        this.scheduled33 = false;
        this.scheduled34 = false;
        this.scheduled35 = false;
        this.scheduled36 = false;
        this.scheduled37 = false;
        this.scheduled38 = false;
        // 1001 sets scheduledAll, and 0 to 38 set their numbered flag.
        if (type == 1001) {
            this.scheduledAll = true;
        } else {
            switch (type) {
                case 0:
                    this.scheduled0 = true;
                    break;
                case 1:
                    this.scheduled1 = true;
                    break;
                case 2:
                    this.scheduled2 = true;
                    break;
                case 3:
                    this.scheduled3 = true;
                    break;
                case 4:
                    this.scheduled4 = true;
                    break;
                case 5:
                    this.scheduled5 = true;
                    break;
                case 6:
                    this.scheduled6 = true;
                    break;
                case 7:
                    this.scheduled7 = true;
                    break;
                case 8:
                    this.scheduled8 = true;
                    break;
                case 9:
                    this.scheduled9 = true;
                    break;
                case 10:
                    this.scheduled10 = true;
                    break;
                case 11:
                    this.scheduled11 = true;
                    break;
                case 12:
                    this.scheduled12 = true;
                    break;
                case 13:
                    this.scheduled13 = true;
                    break;
                case 14:
                    this.scheduled14 = true;
                    break;
                case 15:
                    this.scheduled15 = true;
                    break;
                case 16:
                    this.scheduled16 = true;
                    break;
                case 17:
                    this.scheduled17 = true;
                    break;
                case 18:
                    this.scheduled18 = true;
                    break;
                case 19:
                    this.scheduled19 = true;
                    break;
                case 20:
                    this.scheduled20 = true;
                    break;
                case 21:
                    this.scheduled21 = true;
                    break;
                case 22:
                    this.scheduled22 = true;
                    break;
                case 23:
                    this.scheduled23 = true;
                    break;
                case 24:
                    this.scheduled24 = true;
                    break;
                case 25:
                    this.scheduled25 = true;
                    break;
                case 26:
                    this.scheduled26 = true;
                    break;
                case 27:
                    this.scheduled27 = true;
                    break;
                case 28:
                    this.scheduled28 = true;
                    break;
                case 29:
                    this.scheduled29 = true;
                    break;
                case 30:
                    this.scheduled30 = true;
                    break;
                case 31:
                    this.scheduled31 = true;
                    break;
                case 32:
                    this.scheduled32 = true;
                    break;
                case 33:
                    this.scheduled33 = true;
                    break;
                case 34:
                    this.scheduled34 = true;
                    break;
                case 35:
                    this.scheduled35 = true;
                    break;
                case 36:
                    this.scheduled36 = true;
                    break;
                case 37:
                    this.scheduled37 = true;
                    break;
                case 38:
                    this.scheduled38 = true;
                    break;
                default:
                    // Any other type, such as 39, leaves every slot false and turns the off mode
                    // on.
                    setOffEnabled(true);
                    break;
            }
        }
        // All forty ids are sent on every call, even for flags that did not change: first 19 for
        // scheduledAll, then the ids of slots 0 to 38 in the order scheduleAll passes them. A new
        // slot needs its id added here as well.
        notifyChange(19);
        notifyChange(53);
        notifyChange(14);
        notifyChange(25);
        notifyChange(54);
        notifyChange(16);
        notifyChange(13);
        notifyChange(27);
        notifyChange(26);
        notifyChange(3);
        notifyChange(18);
        notifyChange(28);
        notifyChange(4);
        notifyChange(56);
        notifyChange(55);
        notifyChange(15);
        notifyChange(29);
        notifyChange(30);
        notifyChange(31);
        notifyChange(32);
        notifyChange(33);
        notifyChange(34);
        notifyChange(35);
        notifyChange(36);
        notifyChange(37);
        notifyChange(38);
        notifyChange(39);
        notifyChange(40);
        notifyChange(41);
        notifyChange(42);
        notifyChange(43);
        notifyChange(44);
        notifyChange(45);
        notifyChange(46);
        notifyChange(47);
        notifyChange(48);
        notifyChange(49);
        notifyChange(50);
        notifyChange(51);
        notifyChange(52);
        // onReset comes after every notification, so the callback sees the final flags.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onReset();
        }
    }
}

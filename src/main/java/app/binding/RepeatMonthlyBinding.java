/*
 * Keeps seven weekday checkboxes in two-way sync with the mondayChecked to sundayChecked fields of
 * a ScheduleViewModel, allowing at most one day to be checked at a time. Clicks on six boxes reach
 * the model through InverseBindingListeners, and clicks on saturdayCheckBox through
 * CheckedChangeAdapter and onItemChecked. Each handler writes its own field, clears the other six
 * when checking, and calls notifyChange for every field it touched plus id 23. Those notifications
 * return through onFieldChange and onChangeRecurringDays as bits in mDirtyFlags, and
 * executeBindings consumes the bits and refreshes only the boxes whose bits are set. With no model
 * supplied through setRecurringDays or setVariable, every box is bound to unchecked.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.ui.checkedchange.CheckedChangeAdapter;
import ads.ScheduleViewModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.syvonix.dailypositivefocus.R;

public class RepeatMonthlyBinding extends RecurringDaysBinding implements CheckedChangeAdapter.CheckedChangeCallback {

    /**
     * Filled by the static block further down, which runs at class initialization, so the ids are
     * in place before any constructor calls mapBindings. It maps repeatMonthlyLayout and the day
     * layouts to slots 8 to 15; slots 0 to 7 hold the root and the seven checkboxes.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Routes saturdayCheckBox's changes to onItemChecked.
     */
    public final CompoundButton.OnCheckedChangeListener checkedCallback;
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 model replaced or all properties, 0x2 mondayChecked (id 7), 0x4 tuesdayChecked
     * (11), 0x8 wednesdayChecked (12), 0x10 thursdayChecked (10), 0x20 fridayChecked (6), 0x40
     * saturdayChecked (8), 0x80 sundayChecked (9), 0x100 full rebind with listener setup. Accessed
     * only under the lock on this; the constructor replaces the -1 start value with 0x100.
     */
    public long mDirtyFlags = -1L;

    // Inverse bindings: each writes its checkbox back to recurringDays; checking one day clears all others.
    // The numbers passed to notifyChange are the view model's bindable property ids.
    public InverseBindingListener firstCheckListener = new InverseBindingListener() {
        // This listener serves fridayCheckBox; the listeners named first to sixth serve Friday,
        // Sunday, Thursday, Wednesday, Monday and Tuesday, in that order.
        @Override
        public void onChange() {
            // fridayCheckBox.isChecked()
            boolean checked = fridayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // The inequality test stops the echo when executeBindings sets the box to the model's
            // value. Unchecking only clears fridayChecked and notifies 23 and 6, so a state with
            // no day checked is reachable.
            if (recurringDays != null && recurringDays.fridayChecked != checked) {
                recurringDays.fridayChecked = checked;
                // Every handler must clear and notify exactly the other six days; a missing
                // notifyChange would leave that box showing a stale check until the next full
                // pass.
                if (checked) {
                    recurringDays.mondayChecked = false;
                    recurringDays.tuesdayChecked = false;
                    recurringDays.wednesdayChecked = false;
                    recurringDays.thursdayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.sundayChecked = false;
                    // Example: checking Friday while Wednesday is on sets fridayChecked, clears
                    // the rest, and these six ids set bits 0x2, 0x4, 0x8, 0x10, 0x40 and 0x80; id
                    // 6 below adds 0x20, so the next pass refreshes all seven boxes and
                    // wednesdayCheckBox turns off.
                    recurringDays.notifyChange(7);
                    recurringDays.notifyChange(11);
                    recurringDays.notifyChange(12);
                    recurringDays.notifyChange(10);
                    recurringDays.notifyChange(8);
                    recurringDays.notifyChange(9);
                }
                // Id 23 is notified on every change, checked or not, but onChangeRecurringDays has
                // no bit for it and returns false, so it causes no rebind in this binding; its
                // effect is left to other observers of the model.
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(6);
            }
        }
    };
    public InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // sundayCheckBox.isChecked()
            boolean checked = sundayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // Serves sundayCheckBox; its own id 9 sets bit 0x80, read through mask 0x181.
            if (recurringDays != null && recurringDays.sundayChecked != checked) {
                recurringDays.sundayChecked = checked;
                if (checked) {
                    recurringDays.mondayChecked = false;
                    recurringDays.tuesdayChecked = false;
                    recurringDays.wednesdayChecked = false;
                    recurringDays.thursdayChecked = false;
                    recurringDays.fridayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.notifyChange(7);
                    recurringDays.notifyChange(11);
                    recurringDays.notifyChange(12);
                    recurringDays.notifyChange(10);
                    recurringDays.notifyChange(6);
                    recurringDays.notifyChange(8);
                }
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(9);
            }
        }
    };
    public InverseBindingListener thirdCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // thursdayCheckBox.isChecked()
            boolean checked = thursdayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // Serves thursdayCheckBox; its own id 10 sets bit 0x10, read through mask 0x111.
            if (recurringDays != null && recurringDays.thursdayChecked != checked) {
                recurringDays.thursdayChecked = checked;
                if (checked) {
                    recurringDays.mondayChecked = false;
                    recurringDays.tuesdayChecked = false;
                    recurringDays.wednesdayChecked = false;
                    recurringDays.fridayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.sundayChecked = false;
                    recurringDays.notifyChange(7);
                    recurringDays.notifyChange(11);
                    recurringDays.notifyChange(12);
                    recurringDays.notifyChange(6);
                    recurringDays.notifyChange(8);
                    recurringDays.notifyChange(9);
                }
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(10);
            }
        }
    };
    public InverseBindingListener fourthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // wednesdayCheckBox.isChecked()
            boolean checked = wednesdayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // Serves wednesdayCheckBox; its own id 12 sets bit 0x8, read through mask 0x109.
            if (recurringDays != null && recurringDays.wednesdayChecked != checked) {
                recurringDays.wednesdayChecked = checked;
                if (checked) {
                    recurringDays.mondayChecked = false;
                    recurringDays.tuesdayChecked = false;
                    recurringDays.thursdayChecked = false;
                    recurringDays.fridayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.sundayChecked = false;
                    recurringDays.notifyChange(7);
                    recurringDays.notifyChange(11);
                    recurringDays.notifyChange(10);
                    recurringDays.notifyChange(6);
                    recurringDays.notifyChange(8);
                    recurringDays.notifyChange(9);
                }
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(12);
            }
        }
    };
    public InverseBindingListener fifthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mondayCheckBox.isChecked()
            boolean checked = mondayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // Serves mondayCheckBox; its own id 7 sets bit 0x2, read through mask 0x103.
            if (recurringDays != null && recurringDays.mondayChecked != checked) {
                recurringDays.mondayChecked = checked;
                if (checked) {
                    recurringDays.tuesdayChecked = false;
                    recurringDays.wednesdayChecked = false;
                    recurringDays.thursdayChecked = false;
                    recurringDays.fridayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.sundayChecked = false;
                    recurringDays.notifyChange(11);
                    recurringDays.notifyChange(12);
                    recurringDays.notifyChange(10);
                    recurringDays.notifyChange(6);
                    recurringDays.notifyChange(8);
                    recurringDays.notifyChange(9);
                }
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(7);
            }
        }
    };
    public InverseBindingListener sixthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tuesdayCheckBox.isChecked()
            boolean checked = tuesdayCheckBox.isChecked();
            // recurringDays
            ScheduleViewModel recurringDays = mRecurringDays;

            // Serves tuesdayCheckBox; its own id 11 sets bit 0x4, read through mask 0x105.
            if (recurringDays != null && recurringDays.tuesdayChecked != checked) {
                recurringDays.tuesdayChecked = checked;
                if (checked) {
                    recurringDays.mondayChecked = false;
                    recurringDays.wednesdayChecked = false;
                    recurringDays.thursdayChecked = false;
                    recurringDays.fridayChecked = false;
                    recurringDays.saturdayChecked = false;
                    recurringDays.sundayChecked = false;
                    recurringDays.notifyChange(7);
                    recurringDays.notifyChange(12);
                    recurringDays.notifyChange(10);
                    recurringDays.notifyChange(6);
                    recurringDays.notifyChange(8);
                    recurringDays.notifyChange(9);
                }
                recurringDays.notifyChange(23);
                recurringDays.notifyChange(11);
            }
        }
    };

    static {
        // Slot numbers continue after the root and the seven checkboxes; changing one requires
        // matching the cast at the same index in the private constructor.
        viewIdIndexes.put(R.id.repeatMonthlyLayout, 8);
        viewIdIndexes.put(R.id.checkMonLayout, 9);
        viewIdIndexes.put(R.id.checkTueLayout, 10);
        viewIdIndexes.put(R.id.checkEveryWedLayout, 11);
        viewIdIndexes.put(R.id.checkThuLayout, 12);
        viewIdIndexes.put(R.id.checkEveryFriLayout, 13);
        viewIdIndexes.put(R.id.checkSatLayout, 14);
        viewIdIndexes.put(R.id.checkEverySunLayout, 15);
    }

    public RepeatMonthlyBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: 0 the ConstraintLayout root, 1 to 7 the checkboxes, 8 the MaterialCardView, 9
        // to 15 the day layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdIndexes));
    }
    private RepeatMonthlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must line up with the parent constructor's parameter order; a mismatch throws
        // ClassCastException or binds a field to the wrong view.
        super(bindingComponent, root, 1
            , (MaterialCheckBox) bindings[5]
            , (LinearLayout) bindings[13]
            , (MaterialCheckBox) bindings[6]
            , (MaterialCheckBox) bindings[7]
            , (LinearLayout) bindings[15]
            , (MaterialCheckBox) bindings[4]
            , (MaterialCheckBox) bindings[3]
            , (LinearLayout) bindings[11]
            , (MaterialCheckBox) bindings[1]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (MaterialCheckBox) bindings[2]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[10]
            , (MaterialCardView) bindings[8]
            );
        // mapBindings has already placed these views by their binding tags, so the tags are
        // cleared.
        this.fridayCheckBox.setTag(null);
        this.saturdayCheckBox.setTag(null);
        this.sundayCheckBox.setTag(null);
        this.thursdayCheckBox.setTag(null);
        this.wednesdayCheckBox.setTag(null);
        this.mondayCheckBox.setTag(null);
        this.tuesdayCheckBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to root so it can later be retrieved from the view.
        setRootTag(root);
        // Created once here; executeBindings attaches it to saturdayCheckBox on the first pass.
        this.checkedCallback = new CheckedChangeAdapter(this, 1);
        synchronized(this) {
            // 0x100 is in every mask of executeBindings, so the first pass sets all seven boxes
            // from the model, or unchecked when none is set, and attaches every listener.
            this.mDirtyFlags = 0x100L;
        }
        // Schedules that pass rather than running it inside the constructor.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Same bit as the constructor: one full pass, listeners included.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 57 is accepted, and its value must be a ScheduleViewModel or the cast
        // throws; other ids return false and change nothing.
        if (57 == variableId) {
            setRecurringDays((ScheduleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the listener-setup bit 0x100, waits for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the single observed object, the one registered by setRecurringDays.
        switch (localFieldId) {
        case 0 :
            return onChangeRecurringDays((ScheduleViewModel) object, fieldId);
        }
        return false;
    }
    // Maps the view model's property ids to dirty-flag bits.
    private boolean onChangeRecurringDays(ScheduleViewModel RecurringDays, int fieldId) {
        // Id 0 means all properties changed and shares bit 0x1 with replacing the model; ids with
        // no branch, such as 23, return false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean isChecked) {
        // recurringDays
        ScheduleViewModel recurringDays = mRecurringDays;

        // Saturday's path arrives through CheckedChangeAdapter instead of an inverse binding but
        // keeps the same guard and the same clearing; its own id 8 sets bit 0x40, read through
        // mask 0x141.
        if (recurringDays != null && recurringDays.saturdayChecked != isChecked) {
            recurringDays.saturdayChecked = isChecked;
            if (isChecked) {
                recurringDays.mondayChecked = false;
                recurringDays.tuesdayChecked = false;
                recurringDays.wednesdayChecked = false;
                recurringDays.thursdayChecked = false;
                recurringDays.fridayChecked = false;
                recurringDays.sundayChecked = false;
                recurringDays.notifyChange(7);
                recurringDays.notifyChange(11);
                recurringDays.notifyChange(12);
                recurringDays.notifyChange(10);
                recurringDays.notifyChange(6);
                recurringDays.notifyChange(9);
            }
            recurringDays.notifyChange(23);
            recurringDays.notifyChange(8);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means notifications that arrive during this pass set
        // new bits for a later pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field recurringDays
        ScheduleViewModel recurringDays = mRecurringDays;

        // 0x1ff covers all nine bits. Each value below is read only when its mask matches and the
        // model is non-null, else false; the false is applied only when the same mask matches, so
        // a null model with bit 0x1 set unchecks every box.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // recurringDays.wednesdayChecked
                boolean recurringDaysWednesdayChecked = ((dirtyFlags & 0x109L) != 0) && (recurringDays != null) ? recurringDays.wednesdayChecked : false;
                // recurringDays.tuesdayChecked
                boolean recurringDaysTuesdayChecked = ((dirtyFlags & 0x105L) != 0) && (recurringDays != null) ? recurringDays.tuesdayChecked : false;
                // recurringDays.fridayChecked
                boolean recurringDaysFridayChecked = ((dirtyFlags & 0x121L) != 0) && (recurringDays != null) ? recurringDays.fridayChecked : false;
                // recurringDays.mondayChecked
                boolean recurringDaysMondayChecked = ((dirtyFlags & 0x103L) != 0) && (recurringDays != null) ? recurringDays.mondayChecked : false;
                // recurringDays.saturdayChecked
                boolean recurringDaysSaturdayChecked = ((dirtyFlags & 0x141L) != 0) && (recurringDays != null) ? recurringDays.saturdayChecked : false;
                // recurringDays.sundayChecked
                boolean recurringDaysSundayChecked = ((dirtyFlags & 0x181L) != 0) && (recurringDays != null) ? recurringDays.sundayChecked : false;
                // recurringDays.thursdayChecked
                boolean recurringDaysThursdayChecked = ((dirtyFlags & 0x111L) != 0) && (recurringDays != null) ? recurringDays.thursdayChecked : false;


            if ((dirtyFlags & 0x121L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.fridayCheckBox, recurringDaysFridayChecked);
            }
            // Listeners are attached only on the 0x100 pass; setRecurringDays sets only 0x1, so
            // swapping the model keeps them, and they read mRecurringDays at the moment they fire.
            if ((dirtyFlags & 0x100L) != 0) {
                CompoundButtonBindingAdapter.setListeners(this.fridayCheckBox, null, this.firstCheckListener);
                // saturdayCheckBox gets the plain checked-change callback and no inverse listener,
                // so its changes reach onItemChecked.
                CompoundButtonBindingAdapter.setListeners(this.saturdayCheckBox, this.checkedCallback, null);
                CompoundButtonBindingAdapter.setListeners(this.sundayCheckBox, null, this.secondCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.thursdayCheckBox, null, this.thirdCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.wednesdayCheckBox, null, this.fourthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.mondayCheckBox, null, this.fifthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.tuesdayCheckBox, null, this.sixthCheckListener);
            }
            if ((dirtyFlags & 0x141L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.saturdayCheckBox, recurringDaysSaturdayChecked);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.sundayCheckBox, recurringDaysSundayChecked);
            }
            if ((dirtyFlags & 0x111L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.thursdayCheckBox, recurringDaysThursdayChecked);
            }
            if ((dirtyFlags & 0x109L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.wednesdayCheckBox, recurringDaysWednesdayChecked);
            }
            if ((dirtyFlags & 0x103L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.mondayCheckBox, recurringDaysMondayChecked);
            }
            if ((dirtyFlags & 0x105L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.tuesdayCheckBox, recurringDaysTuesdayChecked);
            }
        }
    }

    @Override
    public void setRecurringDays(ScheduleViewModel RecurringDays) {
        // Moves the slot-0 registration from the previous model to this one, so notifications from
        // the previous model no longer reach onFieldChange.
        updateRegistration(0, RecurringDays);
        this.mRecurringDays = RecurringDays;
        synchronized(this) {
            // Bit 0x1 is in all seven masks, so the next pass reloads every box from the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 57 changed, then schedules the pass.
        notifyPropertyChanged(57);
        super.requestRebind();
    }
}

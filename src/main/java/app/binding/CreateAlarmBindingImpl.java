/*
 * Keeps the scheduling screen's three option checkboxes, two option panels and repeat label in
 * step with a ScheduleViewModel, in both directions. Model property changes arrive through
 * onFieldChange and become bits in mDirtyFlags. A requested rebind runs executeBindings, which
 * snapshots and clears those bits and updates only the views whose mask matches. Clicks reach the
 * three InverseBindingListeners, which write the model and keep at most one of activeA, enabledA
 * and enabledB true by clearing the other two and notifying their ids. The constructor and
 * invalidateAll set bit 0x20, which every mask contains, so that pass applies all state and
 * attaches the listeners.
 */
package app.binding;

import android.content.Context;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

import ads.ScheduleViewModel;

public class CreateAlarmBindingImpl extends CreateAlarmBindingBase {
    /**
     * Assigns slots 7 to 18 of the array that mapBindings fills by view id. Slots 0 to 6 are the
     * root and the views this binding writes to, and they have no entry here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoViewLayout, 7);
        sViewsWithIds.put(R.id.infoView, 8);
        sViewsWithIds.put(R.id.fragment_createalarm_timePickerLayout, 9);
        sViewsWithIds.put(R.id.timePicker, 10);
        sViewsWithIds.put(R.id.fragment_createalarm_recurring_options, 11);
        sViewsWithIds.put(R.id.checkEveryDayLayout, 12);
        sViewsWithIds.put(R.id.checkMonLayout, 13);
        sViewsWithIds.put(R.id.checkTueLayout, 14);
        sViewsWithIds.put(R.id.repeatWeeklyLayout, 15);
        sViewsWithIds.put(R.id.imageView, 16);
        sViewsWithIds.put(R.id.repeatMonthlyLayout, 17);
        sViewsWithIds.put(R.id.dateView, 18);
    }

    // views
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * Slot 4; VISIBLE only while enabledA is true, otherwise GONE.
     */
    @Nullable
    public final android.widget.LinearLayout weeklyOptionsLayout;
    /**
     * Slot 6; VISIBLE only while enabledB is true, otherwise GONE.
     */
    @Nullable
    public final android.widget.LinearLayout monthlyOptionsLayout;
    // variables
    public InverseBindingListener monCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the box state into enabledB. The inequality check turns a callback that
            // reports the value already stored into a no-op, so a rebind that re-checks the box
            // does not notify again.
            boolean isChecked = monCheckBox.isChecked();
            ScheduleViewModel vm = viewModel;
            boolean vmLangObjectNull = vm != null;
            if (vmLangObjectNull) {
                if (vm.enabledB != isChecked) {
                    vm.enabledB = isChecked;
                    // Checking clears the other two options; unchecking leaves them alone.
                    // Example: with everyDay checked, checking this box sets enabledB, clears
                    // activeA and enabledA, and notifies 21, 24 and 22, which onChangeViewModel
                    // turns into bits 0x2, 0x4 and 0x8. The next pass then unchecks the other two
                    // boxes, hides weeklyOptionsLayout and shows monthlyOptionsLayout.
                    if (isChecked) {
                        vm.activeA = false;
                        vm.enabledA = false;
                        vm.notifyChange(21);
                        vm.notifyChange(24);
                    }
                    vm.notifyChange(22);
                }
            }
        }
    };

    /**
     * Same pattern for activeA and the everyDay box, clearing enabledA and enabledB when checked
     * and notifying 21 last.
     */
    public InverseBindingListener everyDayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = everyDayCheckBox.isChecked();
            ScheduleViewModel vm = viewModel;
            boolean vmLangObjectNull = (vm) != (null);
            if (vmLangObjectNull) {
                if (vm.activeA != isChecked) {
                    vm.activeA = isChecked;
                    if (isChecked) {
                        // Only this listener and the tue listener reset the model's calendar to
                        // the current time when their option is checked.
                        vm.calendar.setTimeInMillis(System.currentTimeMillis());
                        vm.enabledA = false;
                        vm.enabledB = false;
                        vm.notifyChange(24);
                        vm.notifyChange(22);
                    }
                    vm.notifyChange(21);
                }
            }
        }
    };

    //listener
    public InverseBindingListener tueCheckListener = new InverseBindingListener() {
        // Same pattern for enabledA and the tue box; when checked it also resets the calendar to
        // now and clears activeA and enabledB, and it notifies 24 last.
        @Override
        public void onChange() {
            boolean isChecked = tueCheckBox.isChecked();
            ScheduleViewModel vm = viewModel;
            boolean vmLangObjectNull = (vm) != (null);
            if (vmLangObjectNull) {
                if (vm.enabledA != isChecked) {
                    vm.enabledA = isChecked;
                    if (isChecked) {
                        vm.calendar.setTimeInMillis(System.currentTimeMillis());
                        vm.activeA = false;
                        vm.enabledB = false;
                        vm.notifyChange(21);
                        vm.notifyChange(22);
                    }
                    vm.notifyChange(24);
                }
            }
        }
    };

    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills 19 slots, finding slots 7 to 18 through sViewsWithIds, then
     * hands the array to the private constructor.
     */
    public CreateAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    /**
     * Each index must match the type it is cast to and the base parameter in that position. The
     * local field count of 1 covers the view model, which setViewModel registers as local field 0.
     */
    private CreateAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent
                , root
                , 1
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (com.google.android.material.card.MaterialCardView) bindings[13]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
                , (com.google.android.material.card.MaterialCardView) bindings[14]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
                , (com.google.android.material.textview.MaterialTextView) bindings[18]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[16]
                , (com.google.android.material.textview.MaterialTextView) bindings[8]
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (com.google.android.material.card.MaterialCardView) bindings[17]
                , (com.google.android.material.textview.MaterialTextView) bindings[5]
                , (com.google.android.material.card.MaterialCardView) bindings[15]
                , (android.widget.TimePicker) bindings[10]
        );

        // Clears the tags of the views captured by slot once they are held in fields.
        this.everyDayCheckBox.setTag(null);
        this.monCheckBox.setTag(null);
        this.tueCheckBox.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.weeklyOptionsLayout = (android.widget.LinearLayout) bindings[4];
        this.weeklyOptionsLayout.setTag(null);
        this.monthlyOptionsLayout = (android.widget.LinearLayout) bindings[6];
        this.monthlyOptionsLayout.setTag(null);
        this.repeatWeeklyLabel.setTag(null);
        // Links this binding to its root view, so the binding can later be fetched from that view.
        setRootTag(root);

        synchronized (this) {
            // Replaces the initial -1 with 0x20 alone; because every mask includes 0x20, the first
            // pass reads every value and attaches the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Drops any partial bits and marks everything, including listener attachment, for the
            // next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 57 is the view model variable; returning false tells the caller this layout has no
        // variable with that id.
        if (57 == variableId) {
            setViewModel((ScheduleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including 0x20 before the first pass has run.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object, the model registered in setViewModel.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ads.ScheduleViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ScheduleViewModel viewModel, int fieldId) {
        // Maps property ids to bits: 0, the whole-object id, to 0x1; 21 (activeA) to 0x2; 24
        // (enabledA) to 0x4; 22 (enabledB) to 0x8; and 23 to 0x10, which only the repeat label
        // reads. Unknown ids return false, so they request no rebind.
        switch (fieldId) {
            case 0:
                return handleDirtyFlag(1L);
            case 21:
                return handleDirtyFlag(2L);
            case 24:
                return handleDirtyFlag(4L);
            case 22:
                return handleDirtyFlag(8L);
            case 23:
                return handleDirtyFlag(16L);
            default:
                return false;
        }
    }

    /**
     * Sets the bit under the same lock that executeBindings uses, then returns true so the caller
     * schedules a rebind.
     */
    private boolean handleDirtyFlag(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ads.ScheduleViewModel Viewmodel) {
        // Moves observation to the new model as local field 0 so its changes reach onFieldChange;
        // a null model just ends observation of the old one.
        updateRegistration(0, Viewmodel);
        this.viewModel = Viewmodel;
        synchronized (this) {
            // 0x1 is in every value mask, so the next pass re-reads all model fields and the
            // label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    // "every" label followed by the first selected weekday, or the bare label when none is selected
    private static String getRepeatWeeklyString(ScheduleViewModel viewModel) {
        // Strings come from the application context, not from a view's context.
        Context context = DailyPositiveFocusApplication.getAppContext();
        String every = context.getString(R.string.label_every);
        int dayLabel;
        // Checks run Monday to Sunday and stop at the first checked day. Example: with Tuesday and
        // Friday checked, only the Tuesday label is appended, directly after the every label with
        // no separator.
        if (viewModel.mondayChecked) {
            dayLabel = R.string.label_mon_short;
        } else if (viewModel.tuesdayChecked) {
            dayLabel = R.string.label_tue_short;
        } else if (viewModel.wednesdayChecked) {
            dayLabel = R.string.label_wed_short;
        } else if (viewModel.thursdayChecked) {
            dayLabel = R.string.label_thu_short;
        } else if (viewModel.fridayChecked) {
            dayLabel = R.string.label_fri_short;
        } else if (viewModel.saturdayChecked) {
            dayLabel = R.string.label_sat_short;
        } else if (viewModel.sundayChecked) {
            dayLabel = R.string.label_sun_short;
        } else {
            return every;
        }
        return every + context.getString(dayLabel);
    }

    @Override
    protected void executeBindings() {
        // Locals default to false, 0 and null. With no model, every box ends unchecked, both
        // option panels are GONE and the label target is null.
        long dirtyFlags = 0;
        boolean viewModelActiveA = false;
        int weeklyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelEnabledB = false;
        int monthlyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelEnabledA = false;
        java.lang.String repeatWeeklyLabelAndroidTextViewExtensionsGetRepeatWeeklyString = null;

        synchronized (this) {
            // Snapshots and clears the bits under the lock; a change that lands during this pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ads.ScheduleViewModel viewModel = this.viewModel;

        // 0x3f spans bits 0x1 through 0x20, so the reads below are skipped when none of them is
        // set.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x25 is enabledA's bit 0x4 plus 0x1 and 0x20. Example: a notification for id 24
            // alone gives 0x4, which matches only this mask, so only tueCheckBox and
            // weeklyOptionsLayout are touched.
            if ((dirtyFlags & 0x25L) != 0L) {
                if (viewModel != null) {
                    viewModelEnabledA = viewModel.enabledA;
                }
                if ((dirtyFlags & 0x25L) != 0L) {
                    dirtyFlags |= viewModelEnabledA ? 0x200L : 0x100L;
                }
                weeklyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE = (viewModelEnabledA) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x23L) != 0L) {
                if (viewModel != null) {
                    viewModelActiveA = viewModel.activeA;
                }
            }
            // The label is recomputed on bit 0x10 (id 23), on 0x1 and on 0x20. It is left null
            // when there is no model.
            if ((dirtyFlags & 0x31L) != 0L) {
                if (viewModel != null) {
                    repeatWeeklyLabelAndroidTextViewExtensionsGetRepeatWeeklyString = getRepeatWeeklyString(viewModel);
                }
            }
            if ((dirtyFlags & 0x29L) != 0L) {
                if (viewModel != null) {
                    viewModelEnabledB = viewModel.enabledB;
                }
                if ((dirtyFlags & 0x29L) != 0L) {
                    dirtyFlags |= viewModelEnabledB ? 0x80L : 0x40L;
                }
                monthlyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE = (viewModelEnabledB) ? View.VISIBLE : View.GONE;
            }
        }
        // Pushing values into the boxes can fire their listeners, but the equality checks there
        // stop those callbacks from changing the model.
        if ((dirtyFlags & 0x23L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.everyDayCheckBox, viewModelActiveA);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            // Attached only on full passes; each listener writes its box's state back into the
            // model.
            CompoundButtonBindingAdapter.setListeners(this.everyDayCheckBox, null, everyDayListener);
            CompoundButtonBindingAdapter.setListeners(this.monCheckBox, null, monCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.tueCheckBox, null, tueCheckListener);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.monCheckBox, viewModelEnabledB);
            this.monthlyOptionsLayout.setVisibility(monthlyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.tueCheckBox, viewModelEnabledA);
            this.weeklyOptionsLayout.setVisibility(weeklyOptionsLayoutAndroidVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            MaterialTextView label = this.repeatWeeklyLabel;
            CharSequence oldText = label.getText();
            String newText = repeatWeeklyLabelAndroidTextViewExtensionsGetRepeatWeeklyString;
            // only replace the text when its contents differ
            if (newText != oldText && (newText != null || oldText.length() != 0)) {
                boolean changed;
                if ((Object) newText instanceof Spanned) {
                    changed = !newText.equals(oldText);
                } else if ((newText == null) != (oldText == null)) {
                    // Reached, for example, when the target is null and the label is non-empty;
                    // that counts as a change, so setText(null) clears the label. A null target
                    // against an empty label was skipped above.
                    changed = true;
                } else {
                    changed = false;
                    if (newText != null) {
                        // Equal lengths are compared character by character, and the first
                        // mismatch marks a change; identical text leaves the TextView untouched.
                        int length = newText.length();
                        if (length != oldText.length()) {
                            changed = true;
                        } else {
                            for (int index = 0; index < length; index++) {
                                if (newText.charAt(index) != oldText.charAt(index)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // setText runs only when the text differs, so an unchanged label is not reset.
                if (changed) {
                    label.setText(newText);
                }
            }
        }
    }
}

/*
 * Base of a data-binding class for a weekly-recurrence layout. It keeps the eight day checkboxes
 * as final fields and leaves model handling to the subclass through setModel and mModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ads.FocusViewModel;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Base for a binding that holds an every-day checkbox and seven day checkboxes. Subclasses read
 * mModel in their listeners and implement setModel.
 */
public abstract class RecurringWeeklyBindingBase extends ViewDataBinding {
    public static final int sIncludeIndex = 0;

    /**
     * This is null until setModel runs. It is not final, so the model can be replaced after the
     * views are bound.
     */
    public FocusViewModel mModel;
    @NonNull
    public final MaterialCheckBox everyDayCheck;
    @NonNull
    public final MaterialCheckBox monCheck;
    @NonNull
    public final MaterialCheckBox tueCheck;
    @NonNull
    public final MaterialCheckBox wedCheck;
    @NonNull
    public final MaterialCheckBox thuCheck;
    @NonNull
    public final MaterialCheckBox friCheck;
    @NonNull
    public final MaterialCheckBox satCheck;
    @NonNull
    public final MaterialCheckBox sunCheck;

    /**
     * Only the eight checkboxes are stored. The LinearLayout arguments are taken by position and
     * dropped, so the argument order must match the casts in the subclass constructor.
     * RecurringWeeklyBinding passes 1 for its single model.
     */
    public RecurringWeeklyBindingBase(Object bindingComponent, @NonNull View root, int localFieldCount,
                                    @NonNull MaterialCheckBox everyDayCheck, @NonNull LinearLayout checkEveryDayLayout, @NonNull MaterialCheckBox monCheck,
                                    @NonNull LinearLayout checkEveryFriLayout, @NonNull MaterialCheckBox tueCheck, @NonNull MaterialCheckBox wedCheck, @NonNull LinearLayout checkEverySunLayout,
                                    @NonNull MaterialCheckBox thuCheck, @NonNull MaterialCheckBox friCheck, @NonNull LinearLayout checkEveryWedLayout, @NonNull MaterialCheckBox satCheck, @NonNull LinearLayout checkMonLayout,
                                    @NonNull LinearLayout checkSatLayout, @NonNull MaterialCheckBox sunCheck, @NonNull LinearLayout checkThuLayout, @NonNull LinearLayout checkTueLayout, @NonNull LinearLayout recurringOptionsLayout) {
        // localFieldCount sizes ViewDataBinding's table of observed fields, so it must cover every
        // index the subclass registers. A single model at index 0 needs 1.
        super(bindingComponent, root, localFieldCount);
        // Each checkbox is stored once here, so the binding keeps the exact views it was built
        // with.
        this.everyDayCheck = everyDayCheck;
        this.monCheck = monCheck;
        this.tueCheck = tueCheck;
        this.wedCheck = wedCheck;
        this.thuCheck = thuCheck;
        this.friCheck = friCheck;
        this.satCheck = satCheck;
        this.sunCheck = sunCheck;
    }


    /**
     * RecurringWeeklyBinding's version registers the model as local field 0 and marks bit 0x1
     * dirty.
     */
    public abstract void setModel(@Nullable FocusViewModel Model);
}

/*
 * Declares the abstract data binding for a screen of option checkboxes, repeat cards, a date label
 * and a time picker, backed by a ScheduleViewModel. It exposes those views as public fields, which
 * the subclass fills from its view slots. Callers get an instance through inflate and attach the
 * model with setViewModel, after which the subclass pushes model state into the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import ads.ScheduleViewModel;

public abstract class CreateAlarmBindingBase extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final MaterialCheckBox everyDayCheckBox;
    @NonNull
    public final MaterialCheckBox monCheckBox;
    @NonNull
    public final MaterialCheckBox tueCheckBox;
    @NonNull
    public final MaterialTextView dateView;
    @NonNull
    public final MaterialCardView repeatMonthlyLayout;
    @NonNull
    public final MaterialTextView repeatWeeklyLabel;
    @NonNull
    public final MaterialCardView repeatWeeklyLayout;
    @NonNull
    public final TimePicker timePicker;
    /**
     * Written by the subclass's setViewModel and null until then; the subclass's listeners and
     * executeBindings skip every model access while it is null.
     */
    @Nullable
    public ScheduleViewModel viewModel;

    /**
     * Parameters arrive in the order the subclass casts its bindings array, so a field receives
     * whichever view sits in that argument position.
     */
    public CreateAlarmBindingBase(Object _bindingComponent, View _root,
                                  int _localFieldCount, MaterialCheckBox materialCheckBox,
                                  MaterialCardView checkEveryDayLayout, MaterialCardView checkMonLayout,
                                  MaterialCheckBox materialCheckBox1, MaterialCardView checkTueLayout,
                                  MaterialCheckBox materialCheckBox2, MaterialTextView dateView,
                                  LinearLayout fragmentCreatealarmRecurringOptions,
                                  LinearLayout fragmentCreatealarmTimePickerLayout,
                                  ShapeableImageView imageView, MaterialTextView infoView,
                                  MaterialCardView infoViewLayout, MaterialCardView repeatMonthlyLayout,
                                  MaterialTextView repeatWeeklyLabel, MaterialCardView repeatWeeklyLayout,
                                  TimePicker timePicker) {
        // Sizes the observed-field slots from _localFieldCount, which the subclass passes as 1 for
        // the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.everyDayCheckBox = materialCheckBox;
        this.monCheckBox = materialCheckBox1;
        this.tueCheckBox = materialCheckBox2;
        this.dateView = dateView;
        this.repeatMonthlyLayout = repeatMonthlyLayout;
        this.repeatWeeklyLabel = repeatWeeklyLabel;
        this.repeatWeeklyLayout = repeatWeeklyLayout;
        this.timePicker = timePicker;
    }

    @NonNull
    public static CreateAlarmBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding generated for this layout. root and attachToRoot go
        // straight to the inflater, so with attachToRoot true the inflated views are added to
        // root.
        return DataBindingUtil.inflate(inflater, R.layout.someday_task_reminder_fragment, root, attachToRoot);
    }

    public abstract void setViewModel(@Nullable ScheduleViewModel viewModel);
}

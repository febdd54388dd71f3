/*
 * Abstract data-binding holder for a weekday selection layout. It exposes seven checkboxes and a
 * ScheduleViewModel variable that a subclass binds through setRecurringDays.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ads.ScheduleViewModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class RecurringDaysBinding extends ViewDataBinding {
  public static final int NO_FLAGS = 0;

  /**
   * Holds the model for the subclass to read while binding; it stays null until a model is set.
   */
  public ScheduleViewModel mRecurringDays;

  @NonNull
  public final MaterialCheckBox mondayCheckBox;

  @NonNull
  public final MaterialCheckBox tuesdayCheckBox;

  @NonNull
  public final MaterialCheckBox wednesdayCheckBox;

  @NonNull
  public final MaterialCheckBox thursdayCheckBox;

  @NonNull
  public final MaterialCheckBox fridayCheckBox;

  @NonNull
  public final MaterialCheckBox saturdayCheckBox;

  @NonNull
  public final MaterialCheckBox sundayCheckBox;

  /**
   * Parameters interleave checkboxes with layouts. Only the seven checkboxes are kept; the seven
   * LinearLayouts and the MaterialCardView are dropped.
   */
  public RecurringDaysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox mondayCheckBox, LinearLayout individualTextLayout,
      MaterialCheckBox tuesdayCheckBox, MaterialCheckBox wednesdayCheckBox,
      LinearLayout holidaysTextLayout, MaterialCheckBox thursdayCheckBox,
      MaterialCheckBox fridayCheckBox, LinearLayout mainTextLayout,
      MaterialCheckBox saturdayCheckBox, LinearLayout individualRefLayout,
      LinearLayout holidaysRefLayout, MaterialCheckBox sundayCheckBox, LinearLayout mainRefLayout,
      LinearLayout individualFeedLayout, MaterialCardView holidaysFeedLayout) {
    // _localFieldCount tells the base class how many observables the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.mondayCheckBox = mondayCheckBox;
    this.tuesdayCheckBox = tuesdayCheckBox;
    this.wednesdayCheckBox = wednesdayCheckBox;
    this.thursdayCheckBox = thursdayCheckBox;
    this.fridayCheckBox = fridayCheckBox;
    this.saturdayCheckBox = saturdayCheckBox;
    this.sundayCheckBox = sundayCheckBox;
  }

  /**
   * Declared so callers can attach a model without knowing the concrete subclass.
   */
  public abstract void setRecurringDays(@Nullable ScheduleViewModel recurringDays);
}

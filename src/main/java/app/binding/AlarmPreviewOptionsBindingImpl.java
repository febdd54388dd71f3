/*
 * Concrete binding for the font and preview options layout. Views are found once by mapBindings,
 * and the ShadowSettingsViewModel is observed as local field 0. setFormData, field change notices
 * and invalidateAll only set bits and call requestRebind. executeBindings later takes those bits,
 * reads the text shadow preference through m, shows or hides the recurring layout and label, and
 * sets the repeat switch. Switch toggles flow back through the inverse listener into setTextShadow
 * on the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import ads.ShadowSettingsViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import app.prefs.util.m;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;

/**
 * Binds a ShadowSettingsViewModel to the alarm preview views. Changes are collected as bits in
 * pendingFlags and applied together in executeBindings().
 */
public class AlarmPreviewOptionsBindingImpl extends AlarmPreviewOptionsBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array. Slots 0 to 3 are left out: they hold the root
    // and the three views updated in executeBindings().
    sViewsWithIds = new SparseIntArray();
    // Slot 4 is passed to the base constructor as its LinearLayout argument, which the base does
    // not keep.
    sViewsWithIds.put(R.id.fragment_createalarm_recurring_options, 4);
    sViewsWithIds.put(R.id.backgroundLayout, 5);
    sViewsWithIds.put(R.id.reviewImage, 6);
    sViewsWithIds.put(R.id.previewTextView, 7);
    sViewsWithIds.put(R.id.fontFamilyDropdown, 8);
    sViewsWithIds.put(R.id.fontColorDropdown, 9);
    sViewsWithIds.put(R.id.fontSizeDropdown, 10);
    sViewsWithIds.put(R.id.fontShadowColorDropdown, 11);
  }

  // views
  @NonNull
  public final ScrollView rootScroll;

  // Inverse Binding Event Handlers

  // property: repeatSwitch.isChecked()
  public InverseBindingListener repeatSwitchisCheckedAttrChanged = new InverseBindingListener() {
      // Runs when the switch's checked state changes, once executeBindings has attached it as the
      // inverse listener; with no model set, the new state is dropped.
      @Override
      public void onChange() {
          boolean isChecked = repeatSwitch.isChecked();
          ShadowSettingsViewModel formData = mFormData;
          if (formData != null) {
              formData.setTextShadow(isChecked);
          }
      }
  };
  // End Inverse Binding Event Handlers

  // dirty flags: 0x1 form data replaced, 0x2 form data field 17 changed, 0x4 initial bind
  public long pendingFlags = -1;

  public AlarmPreviewOptionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots 0 to 3 come from the layout itself and slots 4 to 11 from the ids in sViewsWithIds;
    // the private constructor casts each slot to its view type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  private AlarmPreviewOptionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[5]
        , (AutoCompleteTextView) bindings[9]
        , (AutoCompleteTextView) bindings[8]
        , (AutoCompleteTextView) bindings[11]
        , (AutoCompleteTextView) bindings[10]
        , (LinearLayout) bindings[4]
        , (MaterialTextView) bindings[7]
        , (ImageView) bindings[6]
        , (TextInputLayout) bindings[3]
        , (MaterialTextView) bindings[2]
        , (SwitchMaterial) bindings[1]
        );
    this.rootScroll = (ScrollView) bindings[0];
    // Clears the tags the layout used to mark these views for binding, now that mapBindings has
    // found them.
    this.rootScroll.setTag(null);
    this.recurringOptionsLayout.setTag(null);
    this.recurringLabel.setTag(null);
    this.repeatSwitch.setTag(null);
    setRootTag(root);
    synchronized(this) {
      // Replaces the initial -1 with 0x4, so the first pass does the full bind, including
      // attaching the switch listener.
      pendingFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means bits set while views are being updated
      // are kept for the next pass.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    ShadowSettingsViewModel formData = mFormData;
    int formDataIsTextShadowViewGONEViewVISIBLE = 0;
    boolean isTextShadow = false;

    if ((dirtyFlags & 0x7L) != 0) {

        // The state comes from the stored preference, not from the model's fields. With no model,
        // isTextShadow stays false, so the views are hidden and the switch is unchecked.
        if (formData != null) {
            isTextShadow = m.useTextShadow(DailyPositiveFocusApplication.getAppContext());
        }

        if (isTextShadow) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
        // For example, preference on gives VISIBLE and a checked switch; preference off gives GONE
        // and an unchecked switch.
        if (isTextShadow) {
            formDataIsTextShadowViewGONEViewVISIBLE = View.VISIBLE;
        } else {
            formDataIsTextShadowViewGONEViewVISIBLE = View.GONE;
        }
    }
    if ((7L & dirtyFlags) != 0) {
        // Set the recurring options visibility
        recurringOptionsLayout.setVisibility(formDataIsTextShadowViewGONEViewVISIBLE);
        recurringLabel.setVisibility(formDataIsTextShadowViewGONEViewVISIBLE);

        CompoundButtonBindingAdapter.setChecked(this.repeatSwitch, isTextShadow);
    }
    // Only the initial bind or invalidateAll attaches the listener, with no extra check-change
    // listener, so it is set once per full bind.
    if ((dirtyFlags & 0x4L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.repeatSwitch, null, repeatSwitchisCheckedAttrChanged);
    }
  }

  private boolean onChangeFormData(ShadowSettingsViewModel object, int fieldId) {
    // Field id 0 means the whole model changed. 17 is the one other field id that triggers a
    // rebind; any other id returns false, so no rebind happens.
    if (fieldId == 0) {
      synchronized(this) {
        pendingFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
        pendingFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Moves the observer from the old model to the new one (null only unregisters), then marks 0x1
   * so the next pass rereads the preference.
   */
  @Override
  public void setFormData(@Nullable ShadowSettingsViewModel FormData) {
    // Index 0 must match case 0 in onFieldChange().
    updateRegistration(0, FormData);
    this.mFormData = FormData;
    synchronized(this) {
      pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(57);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than OR-ing, yet 0x4 falls inside the 0x7 mask, so the next pass redoes
      // every view update and reattaches the listener.
      pendingFlags = 0x4L;
    }
    requestRebind();
  }

  /** Variable 57 is the form data. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId != 57) {
      return false;
    }
    setFormData((ShadowSettingsViewModel) variable);
    return true;
  }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change and the next executeBindings, for example right after
            // setFormData.
            return pendingFlags != 0;
        }
    }

    @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true makes the base class request a rebind; only local field 0 is ever registered.
    switch (localFieldId) {
      case 0 :
        return onChangeFormData((ShadowSettingsViewModel) object, fieldId);
    }
    return false;
  }
}

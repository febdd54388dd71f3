/*
 * Holds the views of the font and preview options layout and declares the form data variable that
 * a generated subclass binds. inflate hands the layout to DataBindingUtil, which creates the
 * concrete binding, maps its views and calls the constructor here. The fields then give typed
 * access to those views, and setFormData is where a caller attaches a ShadowSettingsViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ads.ShadowSettingsViewModel;
import com.syvonix.dailypositivefocus.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AlarmPreviewOptionsBinding extends ViewDataBinding {
  public static final int NO_FLAGS = 0;

  /**
   * The model last given to the subclass's setFormData, or null; the subclass reads it on each
   * binding pass and whenever the repeat switch is toggled.
   */
  public ShadowSettingsViewModel mFormData;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final AutoCompleteTextView fontColorDropdown;

  @NonNull
  public final AutoCompleteTextView fontFamilyDropdown;

  @NonNull
  public final AutoCompleteTextView fontShadowColorDropdown;

  @NonNull
  public final AutoCompleteTextView fontSizeDropdown;

  @NonNull
  public final MaterialTextView previewTextView;

  @NonNull
  public final ImageView reviewImage;

  @NonNull
  public final TextInputLayout recurringOptionsLayout;

  @NonNull
  public final MaterialTextView recurringLabel;

  @NonNull
  public final SwitchMaterial repeatSwitch;

  /**
   * Ten views are kept. The LinearLayout passed as recurringOptionsLayout is not, and the field of
   * that name takes the TextInputLayout passed as recurringOptionsLayout1.
   */
  public AlarmPreviewOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backgroundLayout, AutoCompleteTextView fontColorDropdown,
      AutoCompleteTextView fontFamilyDropdown, AutoCompleteTextView fontShadowColorDropdown,
      AutoCompleteTextView fontSizeDropdown, LinearLayout recurringOptionsLayout,
      MaterialTextView previewTextView, ImageView reviewImage,
      TextInputLayout recurringOptionsLayout1, MaterialTextView recurringLabel,
      SwitchMaterial repeatSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.fontColorDropdown = fontColorDropdown;
    this.fontFamilyDropdown = fontFamilyDropdown;
    this.fontShadowColorDropdown = fontShadowColorDropdown;
    this.fontSizeDropdown = fontSizeDropdown;
    this.previewTextView = previewTextView;
    this.reviewImage = reviewImage;
    this.recurringOptionsLayout = recurringOptionsLayout1;
    this.recurringLabel = recurringLabel;
    this.repeatSwitch = repeatSwitch;
  }

  @NonNull
  public static AlarmPreviewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root may be null. With attachToRoot false, the caller must add the returned binding's
    // root view to a parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.select_font_fragment, root, attachToRoot);
  }

  /**
   * Declared here so callers can set the model without knowing the concrete subclass.
   */
  public abstract void setFormData(@Nullable ShadowSettingsViewModel formData);
}

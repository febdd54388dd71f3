/*
 * Holds eleven of the fourteen views of a settings row layout, including two dividers' neighbours,
 * two rows and two separate switches. The views are supplied by a caller, since there is no
 * factory.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsRowsBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final View rowOne;

  @NonNull
  public final View rowTwo;

  @NonNull
  public final SwitchMaterial secondToggleSwitch;

  /**
   * settingsHeader, value and chevron are accepted but not stored. Every other parameter goes to
   * the field with the same name.
   */
  public SettingsRowsBinding(@NonNull View rootView, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView settingsHeader,
      @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull MaterialTextView value,
      @NonNull ShapeableImageView chevron, @NonNull View dividerBottom,
      @NonNull SwitchMaterial toggleSwitch, @NonNull MaterialTextView labelText,
      @NonNull View rowOne, @NonNull View rowTwo, @NonNull SwitchMaterial secondToggleSwitch) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.toggleSwitch = toggleSwitch;
    this.labelText = labelText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.secondToggleSwitch = secondToggleSwitch;
  }
}

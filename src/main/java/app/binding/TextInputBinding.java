/*
 * Holds a labeled text input: the root layout, a label, a TextInputLayout and a TextInputEditText,
 * all passed in by a caller.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class TextInputBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputField;

  /**
   * Each parameter goes to the field with the same name, except rootView, which is stored as
   * rootLayout.
   */
  public TextInputBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView labelText,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField) {
    this.rootLayout = rootView;
    this.labelText = labelText;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
  }
}

/*
 * Declares the abstract data binding for a settings layout. It holds public references to four
 * checkboxes, two switches, the font-change views, the preview image and text, a continue card and
 * a RecyclerView list, plus the ReminderViewModel the bindings read. The subclass passes every
 * view slot to the constructor in a fixed order and fills these fields from it. Callers create an
 * instance with inflate, then attach the model through setViewModel; the subclass's listeners and
 * executeBindings act on that model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import ads.ReminderViewModel;
import com.syvonix.dailypositivefocus.R;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final LinearLayout changeFontView;
    @NonNull
    public final RelativeLayout changeFontLayout;
    @NonNull
    public final MaterialCheckBox systemDarkThemeCheckBox;
    @NonNull
    public final MaterialCheckBox darkThemeCheckBox;
    @NonNull
    public final MaterialCheckBox customFontCheckBox;
    @NonNull
    public final MaterialCheckBox themeCheckBox;
    @NonNull
    public final MaterialCardView continueCard;
    @NonNull
    public final RelativeLayout previewBackgroundLayout;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final MaterialTextView previewTextView;
    @NonNull
    public final RecyclerView themeList;
    @NonNull
    public final SwitchMaterial useCustomFontSwitch;
    @NonNull
    public final SwitchMaterial useSystemDarkThemeSwitch;
    /**
     * Set by the subclass's setViewModel and null until then; while it is null the subclass writes
     * nothing to the model and binds every box unchecked.
     */
    @Nullable
    public ReminderViewModel viewModel;

    /**
     * Parameters arrive in the order the subclass casts its slots, and several fields take
     * differently named arguments. For example, continueCard is assigned darkLayout, and the four
     * checkbox fields take materialCheckBox through materialCheckBox3. Any edit must keep this
     * pairing as written.
     */
    public SettingsBindingBase(Object _bindingComponent, View _root,
                               int _localFieldCount, MaterialCardView blueLayout,
                               LinearLayout changeFont, RelativeLayout changeFontLayout,
                               MaterialCheckBox materialCheckBox, MaterialCheckBox materialCheckBox1,
                               MaterialCheckBox materialCheckBox2, MaterialCheckBox materialCheckBox3,
                               ShapeableImageView continueImageView, MaterialCardView darkLayout,
                               MaterialCardView followSystemDarkThemeLayout, MaterialCardView materialCardView,
                               RelativeLayout previewBackgroundLayout, ImageView previewImage,
                               MaterialTextView previewTextView, MaterialCardView purpleLayout,
                               MaterialTextView reminderLayout, RecyclerView themeList,
                               MaterialTextView topText, SwitchMaterial useCustomFont,
                               MaterialCardView useCustomFontLayout, SwitchMaterial useSystemDarkTheme,
                               MaterialCardView yellowLayout) {
        // Sizes the observed-field slots from _localFieldCount, which the subclass passes as 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeFontView = changeFont;
        this.changeFontLayout = changeFontLayout;
        this.systemDarkThemeCheckBox = materialCheckBox;
        this.darkThemeCheckBox = materialCheckBox1;
        this.customFontCheckBox = materialCheckBox2;
        this.themeCheckBox = materialCheckBox3;
        this.continueCard = darkLayout;
        this.previewBackgroundLayout = previewBackgroundLayout;
        this.previewImage = previewImage;
        this.previewTextView = previewTextView;
        this.themeList = themeList;
        this.useCustomFontSwitch = useCustomFont;
        this.useSystemDarkThemeSwitch = useSystemDarkTheme;
    }

    @NonNull
    public static SettingsBindingBase inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        // With a null parent, the inflater builds no layout params from the root element's layout
        // attributes.
        return DataBindingUtil.inflate(inflater, R.layout.daily_positive_themes_fragment, null, false);
    }

    public abstract void setViewModel(@Nullable ReminderViewModel viewModel);
}

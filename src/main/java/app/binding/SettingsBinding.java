/*
 * Two-way data binding between four check boxes on the settings screen and four boolean flags of a
 * ReminderViewModel. executeBindings copies the flags into the boxes, and four
 * InverseBindingListeners copy box state back through the view model's setters. mDirtyFlags,
 * guarded by synchronized(this), ties these together. setViewModel, field-change callbacks and
 * invalidateAll set bits; executeBindings takes and clears them and updates only the boxes whose
 * bits are set. The listeners are attached on full refreshes only, the first one coming after
 * construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;
import ads.ReminderViewModel;

/**
 * Data Binding for Settings, subclass of {@link SettingsBindingBase},
 * is in charge of displaying and editing the info saved in {@link ReminderViewModel} class
 */
public class SettingsBinding extends SettingsBindingBase {

    /** View ids mapped to their binding indices */
    public static final SparseIntArray VIEW_IDS;

    /** Listener for customFontCheckBox */
    public InverseBindingListener followYellowListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's state at callback time, so the value passed on is the one the user
            // just set. customFontCheckBox writes offEnabled.
            boolean callbackArg_0 = customFontCheckBox.isChecked();
            // The view model field is read at callback time, so a model set after the listener was
            // attached is still used.
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            // With no view model set, the box's new state is kept only by the view.
            if ((viewModel != null)) {
                viewModel.setOffEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for systemDarkThemeCheckBox */
    public InverseBindingListener followPurpleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // systemDarkThemeCheckBox writes dailyEnabled.
            boolean callbackArg_0 = systemDarkThemeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            if ((viewModel != null)) {
                viewModel.setDailyEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for darkThemeCheckBox */
    public InverseBindingListener followBlueListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // darkThemeCheckBox writes weeklyEnabled.
            boolean callbackArg_0 = darkThemeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            if ((viewModel != null)) {
                viewModel.setWeeklyEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for themeCheckBox */
    public InverseBindingListener followDarkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // themeCheckBox writes monthlyEnabled.
            boolean callbackArg_0 = themeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            if ((viewModel != null)) {
                viewModel.setMonthlyEnabled(callbackArg_0);
            }
        }
    };

    // views
    public final NestedScrollView scrollView;

    // variables
    public long mDirtyFlags = -1L;

    static {
        // Slots 5 to 22 are found by id. Slots 0 to 4, the scroll view and the four check boxes,
        // are found by tag, and the constructor clears those tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.topText, 5);
        VIEW_IDS.put(R.id.purpleLayout, 6);
        VIEW_IDS.put(R.id.blueLayout, 7);
        VIEW_IDS.put(R.id.yellowLayout, 8);
        VIEW_IDS.put(R.id.followSystemDarkThemeLayout, 9);
        VIEW_IDS.put(R.id.useSystemDarkTheme, 10);
        VIEW_IDS.put(R.id.darkLayout, 11);
        VIEW_IDS.put(R.id.reminderLayout, 12);
        VIEW_IDS.put(R.id.useCustomFontLayout, 13);
        VIEW_IDS.put(R.id.useCustomFont, 14);
        VIEW_IDS.put(R.id.changeFontLayout, 15);
        VIEW_IDS.put(R.id.previewBackground, 16);
        VIEW_IDS.put(R.id.previewBackgroundLayout, 17);
        VIEW_IDS.put(R.id.previewImage, 18);
        VIEW_IDS.put(R.id.previewTextView, 19);
        VIEW_IDS.put(R.id.changeFont, 20);
        VIEW_IDS.put(R.id.continueImageView, 21);
        VIEW_IDS.put(R.id.themeList, 22);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 23 sizes the bindings array for slots 0 to 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable objects: slot 0, which setViewModel fills. The casts after
        // it must follow SettingsBindingBase's constructor parameter order, or the wrong view is
        // bound or a cast fails.
        super(bindingComponent, root, 1,
                (MaterialCardView) bindings[7],
                (LinearLayout) bindings[20],
                (RelativeLayout) bindings[15],
                (MaterialCheckBox) bindings[2],
                (MaterialCheckBox) bindings[4],
                (MaterialCheckBox) bindings[1],
                (MaterialCheckBox) bindings[3],
                (ShapeableImageView) bindings[21],
                (MaterialCardView) bindings[11],
                (MaterialCardView) bindings[9],
                (MaterialCardView) bindings[16],
                (RelativeLayout) bindings[17],
                (ImageView) bindings[18],
                (MaterialTextView) bindings[19],
                (MaterialCardView) bindings[6],
                (MaterialTextView) bindings[12],
                (RecyclerView) bindings[22],
                (MaterialTextView) bindings[5],
                (SwitchMaterial) bindings[14],
                (MaterialCardView) bindings[13],
                (SwitchMaterial) bindings[10],
                (MaterialCardView) bindings[8]);

        // Clears the tags by which mapBindings found these views.
        this.systemDarkThemeCheckBox.setTag(null);
        this.darkThemeCheckBox.setTag(null);
        this.customFontCheckBox.setTag(null);
        this.themeCheckBox.setTag(null);
        // The scroll view is held by this class, not the base, and is also found by tag in slot 0.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(root);

        synchronized (this) {
            // 0x20 is the full-refresh bit: the first pass reads all four flags and attaches the
            // listeners. With no view model yet, every read yields false, so all four boxes start
            // unchecked.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean offEnabled = false;
        boolean weeklyEnabled = false;
        boolean dailyEnabled = false;
        boolean monthlyEnabled = false;

        synchronized (this) {
            // Copying and clearing in one locked step means a bit set while bindings run is kept
            // for the next pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ReminderViewModel viewModel = this.viewModel;

        // 0x3f covers all six bits. Each read below tests its own field bit plus 0x1 (view model
        // replaced) and 0x20 (full refresh).
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: field id 58 sets 0x8. Since 0x8 & 0x29 is nonzero and 0x8 & 0x25, 0x23 and
            // 0x31 are zero, only monthlyEnabled is read and only themeCheckBox is updated.
            if ((dirtyFlags & 0x29L) != 0) {
                // read viewModel.monthlyEnabled
                monthlyEnabled = (viewModel != null) && viewModel.monthlyEnabled;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                // read viewModel.dailyEnabled
                dailyEnabled = (viewModel != null) && viewModel.dailyEnabled;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                // read viewModel.offEnabled
                offEnabled = (viewModel != null) && viewModel.offEnabled;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.weeklyEnabled
                weeklyEnabled = (viewModel != null) && viewModel.weeklyEnabled;
            }
        }

        // dailyEnabled drives systemDarkThemeCheckBox. Box and flag names differ, and the pairing
        // is set only by these masks and the matching listener.
        if ((dirtyFlags & 0x25L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.systemDarkThemeCheckBox, dailyEnabled);
        }
        // Listeners are attached only when 0x20 is set, so once per full refresh and not on each
        // field change.
        if ((dirtyFlags & 0x20L) != 0) {
            // The null second argument means no plain OnCheckedChangeListener; each box only calls
            // its inverse listener, which writes back to the view model.
            CompoundButtonBindingAdapter.setListeners(this.systemDarkThemeCheckBox, null, followPurpleListener);
            CompoundButtonBindingAdapter.setListeners(this.darkThemeCheckBox, null, followBlueListener);
            CompoundButtonBindingAdapter.setListeners(this.customFontCheckBox, null, followYellowListener);
            CompoundButtonBindingAdapter.setListeners(this.themeCheckBox, null, followDarkListener);
        }
        // weeklyEnabled drives darkThemeCheckBox, offEnabled drives customFontCheckBox and
        // monthlyEnabled drives themeCheckBox.
        if ((dirtyFlags & 0x31L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.darkThemeCheckBox, weeklyEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.customFontCheckBox, offEnabled);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.themeCheckBox, monthlyEnabled);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask tested in executeBindings, so this rebinds all four boxes and
            // reattaches the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /** Variable 57 is the view model. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (variableId != 57) {
            return false;
        }
        // A value that is not a ReminderViewModel fails this cast with ClassCastException.
        setViewModel((ReminderViewModel) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int object, Object sender, int fieldId) {
        switch (object) {
            // Slot 0 is the one registered by updateRegistration(0, ...) in setViewModel.
            case 0:
                return onChangeViewModel((ReminderViewModel) sender, fieldId);
        }
        return false;
    }

    /** Marks the bindings that depend on the changed view model field as dirty */
    private boolean onChangeViewModel(ReminderViewModel object, int fieldId) {
        // Field ids map to bits: 0→0x1, 20→0x2, 1→0x4, 58→0x8, 2→0x10. Id 0 shares 0x1 with a view
        // model swap, so it refreshes all four boxes. Returning true lets ViewDataBinding schedule
        // the rebind; unknown ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ReminderViewModel viewModel) {
        // Moves the slot 0 registration to the new model so its property changes reach
        // onFieldChange. With null, nothing stays registered.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is in all four read masks, so every box is reloaded from the new model; a null
            // model unchecks them all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        requestRebind();
    }

}

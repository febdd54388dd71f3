/*
 * Ties four checkboxes on the settings layout to four boolean properties of a ReminderViewModel,
 * in both directions. Model property changes arrive as local field 0 and become bits in
 * mDirtyFlags. A rebind runs executeBindings, which snapshots the bits and re-checks only the
 * boxes whose mask matches. Clicking a box runs its InverseBindingListener, which hands the new
 * state to one model setter. The code fixes the pairing, not the names: slot 2 maps to
 * dailyEnabled, slot 4 to weeklyEnabled, slot 1 to offEnabled and slot 3 to monthlyEnabled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.syvonix.dailypositivefocus.R;

import ads.ReminderViewModel;

public class SettingsBindingImpl extends SettingsBindingBase {
    /**
     * Assigns slots 5 to 21 of the 22-slot array by view id. Slots 0 to 4, the root and the four
     * checkboxes, have no entry here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topText, 5);
        sViewsWithIds.put(R.id.purpleLayout, 6);
        sViewsWithIds.put(R.id.blueLayout, 7);
        sViewsWithIds.put(R.id.yellowLayout, 8);
        sViewsWithIds.put(R.id.followSystemDarkThemeLayout, 9);
        sViewsWithIds.put(R.id.useSystemDarkTheme, 10);
        sViewsWithIds.put(R.id.darkLayout, 11);
        sViewsWithIds.put(R.id.reminderLayout, 12);
        sViewsWithIds.put(R.id.useCustomFontLayout, 13);
        sViewsWithIds.put(R.id.useCustomFont, 14);
        sViewsWithIds.put(R.id.changeFontLayout, 15);
        sViewsWithIds.put(R.id.previewBackgroundLayout, 16);
        sViewsWithIds.put(R.id.previewImage, 17);
        sViewsWithIds.put(R.id.previewTextView, 18);
        sViewsWithIds.put(R.id.changeFont, 19);
        sViewsWithIds.put(R.id.continueImageView, 20);
        sViewsWithIds.put(R.id.themeList, 21);
    }

    /**
     * Forwards systemDarkThemeCheckBox's state to setDailyEnabled; with no model, the click leaves
     * the model untouched.
     */
    public InverseBindingListener darkThemeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = systemDarkThemeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDailyEnabled(isChecked);
            }
        }
    };
    /**
     * Forwards darkThemeCheckBox's state to setWeeklyEnabled.
     */
    public InverseBindingListener darkThemeToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = darkThemeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setWeeklyEnabled(isChecked);
            }
        }
    };
    /**
     * Forwards customFontCheckBox's state to setOffEnabled.
     */
    public InverseBindingListener customFontListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = customFontCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setOffEnabled(isChecked);
            }
        }
    };

    /**
     * Forwards themeCheckBox's state to setMonthlyEnabled. None of these listeners compares or
     * clears other flags itself; each only passes its box's state to one setter.
     */
    public InverseBindingListener systemDarkThemeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = themeCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMonthlyEnabled(isChecked);
            }
        }
    };

    /**
     * Root view, taken from slot 0.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * All bits set at first; the constructor replaces this with 0x20 before any pass runs.
     */
    public long mDirtyFlags = -1L;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 22 slots, finding slots 5 to 21 through sViewsWithIds,
        // then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the view model is the only observed field, and onFieldChange()
        // handles it as id 0. The checkbox slots are 2, 4, 1 and 3, in the order systemDarkTheme,
        // darkTheme, customFont, theme.
        super(bindingComponent, root, 1
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[15]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
                , (com.google.android.material.card.MaterialCardView) bindings[11]
                , (com.google.android.material.card.MaterialCardView) bindings[9]
                , (com.google.android.material.card.MaterialCardView) null
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (com.google.android.material.textview.MaterialTextView) bindings[18]
                , (com.google.android.material.card.MaterialCardView) bindings[6]
                , (com.google.android.material.textview.MaterialTextView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (com.google.android.material.textview.MaterialTextView) bindings[5]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[14]
                , (com.google.android.material.card.MaterialCardView) bindings[13]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
                , (com.google.android.material.card.MaterialCardView) bindings[8]
        );
        // Clears the tags of the views captured by slot once they are held in fields.
        this.systemDarkThemeCheckBox.setTag(null);
        this.darkThemeCheckBox.setTag(null);
        this.customFontCheckBox.setTag(null);
        this.themeCheckBox.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Links this binding to its root view so it can later be fetched from that view.
        setRootTag(root);
        synchronized (this) {
            // Every mask in executeBindings() includes 0x20, so this single bit makes the first pass read and
            // apply everything, including attaching the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Drops partial bits and marks everything, including listener attachment, for the next
            // pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /** Variable 57 is the view model. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (variableId != 57) {
            return false;
        }
        setViewModel((ReminderViewModel) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, including 0x20 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered model, is observed; other ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((ads.ReminderViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ads.ReminderViewModel ViewModel, int fieldId) {
        // Maps property ids to bits, following the masks in executeBindings: 0 (whole object) to
        // 0x1, 20 (offEnabled) to 0x2, 1 (dailyEnabled) to 0x4, 58 (monthlyEnabled) to 0x8 and 2
        // (weeklyEnabled) to 0x10. Unknown ids return false and request no rebind.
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
    public void setViewModel(@Nullable ads.ReminderViewModel Viewmodel) {
        // Moves observation to the new model as local field 0; a null model just ends observation
        // of the old one.
        updateRegistration(0, Viewmodel);
        this.viewModel = Viewmodel;
        synchronized (this) {
            // 0x1 is in every mask, so the next pass re-reads all four properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety.
        boolean viewModelOffEnabled = false;
        boolean viewModelDailyEnabled = false;
        long dirtyFlags = 0;
        boolean viewModelMonthlyEnabled = false;
        boolean viewModelWeeklyEnabled = false;

        // Snapshots and clears the bits under the lock, so changes arriving mid-pass set fresh
        // bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ads.ReminderViewModel viewModel = this.viewModel;

        // Each property is read only when its own bit, 0x1 or 0x20 is set, and without a model all
        // four stay false. Example: id 58 sets 0x8, and 0x8 & 0x29 is nonzero while 0x25, 0x23 and
        // 0x31 give zero. Only monthlyEnabled is read, and only themeCheckBox is re-checked.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x29L) != 0L) {
                if (viewModel != null) {
                    viewModelMonthlyEnabled = viewModel.monthlyEnabled;
                }
            }
            if ((dirtyFlags & 0x25L) != 0L) {
                if (viewModel != null) {
                    viewModelDailyEnabled = viewModel.dailyEnabled;
                }
            }
            if ((dirtyFlags & 0x23L) != 0L) {
                if (viewModel != null) {
                    viewModelOffEnabled = viewModel.offEnabled;
                }
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                if (viewModel != null) {
                    viewModelWeeklyEnabled = viewModel.weeklyEnabled;
                }
            }
        }
        if ((dirtyFlags & 0x25L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.systemDarkThemeCheckBox, viewModelDailyEnabled);
        }
        // Attached only on full passes, after the first box above is set; each listener forwards
        // its box's state to the model.
        if ((dirtyFlags & 0x20L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.systemDarkThemeCheckBox, null, darkThemeListener);
            CompoundButtonBindingAdapter.setListeners(this.darkThemeCheckBox, null, darkThemeToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.customFontCheckBox, null, customFontListener);
            CompoundButtonBindingAdapter.setListeners(this.themeCheckBox, null, systemDarkThemeListener);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.darkThemeCheckBox, viewModelWeeklyEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.customFontCheckBox, viewModelOffEnabled);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.themeCheckBox, viewModelMonthlyEnabled);
        }
    }
}

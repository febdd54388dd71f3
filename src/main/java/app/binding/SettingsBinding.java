package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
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

    /** Listener for yellowCheckBox */
    public c.l.f_2 followYellowListener = new c.l.f_2() {
        @Override
        public void a() {
            // Reads the box's state at callback time, so the value passed on is the one the user
            // just set. yellowCheckBox writes offEnabled.
            boolean callbackArg_0 = yellowCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            // Without a bound view model the click is not stored anywhere.
            if ((viewModel != null)) {
                viewModel.setOffEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for purpleCheckBox */
    public c.l.f_2 followPurpleListener = new c.l.f_2() {
        @Override
        public void a() {
            // purpleCheckBox writes dailyEnabled.
            boolean callbackArg_0 = purpleCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            if ((viewModel != null)) {
                viewModel.setDailyEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for blueCheckBox */
    public c.l.f_2 followBlueListener = new c.l.f_2() {
        @Override
        public void a() {
            // blueCheckBox writes weeklyEnabled.
            boolean callbackArg_0 = blueCheckBox.isChecked();
            ReminderViewModel viewModel = SettingsBinding.this.viewModel;
            if ((viewModel != null)) {
                viewModel.setWeeklyEnabled(callbackArg_0);
            }
        }
    };

    /** Listener for darkCheckBox */
    public c.l.f_2 followDarkListener = new c.l.f_2() {
        @Override
        public void a() {
            // darkCheckBox writes monthlyEnabled.
            boolean callbackArg_0 = darkCheckBox.isChecked();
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
        // Indices 5 to 22 are fixed slots that the private constructor casts by number, so an
        // entry here must move together with its cast. Indices 0 to 4 have no entry here; the
        // constructor still reads them as the scroll view and the four checkboxes.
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

    public SettingsBinding(c.l.d_2 bindingComponent, View root) {
        // 23 is the size of the bindings array, indices 0 to 22, one past the highest index in
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 23, VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor
    private SettingsBinding(c.l.d_2 bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which setViewModel registers. Views are passed by position,
        // so each cast index must match the argument it fills.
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

        // Tags are cleared only on the views this binding writes to: the four checkboxes and the
        // scroll view.
        this.purpleCheckBox.setTag(null);
        this.blueCheckBox.setTag(null);
        this.yellowCheckBox.setTag(null);
        this.darkCheckBox.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);

        root.setTag(c.l.j.a.dataBinding, this);

        // Starts with only bit 0x20. Every checkbox mask in executeBindings contains it, so the
        // first pass sets all four boxes and attaches the listeners.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        p();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean offEnabled = false;
        boolean weeklyEnabled = false;
        boolean dailyEnabled = false;
        boolean monthlyEnabled = false;

        // Flags are read and cleared under the lock. A change marked during this pass leaves its
        // bit set for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ReminderViewModel viewModel = this.viewModel;

        // 0x3f covers bits 0x1 to 0x20; any set bit means at least one value must be read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is 0x20 | 0x1 | the field's own bit, for example 0x29 = 0x20 + 0x8 + 0x1.
            // The first pass or a new view model re-reads every field, while a single field change
            // re-reads only its own. A null view model reads as false.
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

        // Writes use the same masks as the reads, so a box is set only when its value was just
        // read; otherwise it would receive the false default.
        if ((dirtyFlags & 0x25L) != 0) {
            c.b.k.n.g_2.L0(this.purpleCheckBox, dailyEnabled);
        }
        // Listeners are attached only on the first pass, not on every view model change.
        if ((dirtyFlags & 0x20L) != 0) {
            c.b.k.n.g_2.U0(this.purpleCheckBox, null, followPurpleListener);
            c.b.k.n.g_2.U0(this.blueCheckBox, null, followBlueListener);
            c.b.k.n.g_2.U0(this.yellowCheckBox, null, followYellowListener);
            c.b.k.n.g_2.U0(this.darkCheckBox, null, followDarkListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            c.b.k.n.g_2.L0(this.blueCheckBox, weeklyEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            c.b.k.n.g_2.L0(this.yellowCheckBox, offEnabled);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            c.b.k.n.g_2.L0(this.darkCheckBox, monthlyEnabled);
        }
    }

    /**
     * True while any bit is set, including the 0x20 from construction until the first
     * executeBindings.
     */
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
        // Slot 0 is the only observed object, the view model.
        switch (object) {
            case 0:
                return onChangeViewModel((ReminderViewModel) sender, fieldId);
        }
        return false;
    }

    /** Marks the bindings that depend on the changed view model field as dirty */
    private boolean onChangeViewModel(ReminderViewModel object, int fieldId) {
        // Field ids map to dirty bits: 0 to 0x1 (whole view model), 20 to 0x2 offEnabled, 1 to 0x4
        // dailyEnabled, 58 to 0x8 monthlyEnabled, 2 to 0x10 weeklyEnabled. These bits must match
        // the masks in executeBindings. Any other id marks nothing and returns false.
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
        // Registering slot 0 routes this view model's field changes to onChangeViewModel. Bit 0x1
        // then re-reads all four values, and with null every box becomes false.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        d(57);
        p();
    }

}

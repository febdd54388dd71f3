/*
 * Keeps an every-day checkbox and seven weekday checkboxes in two-way sync with boolean fields of
 * a FocusViewModel: everyDayCheck with enabled, monCheck with showBanner, tueCheck with
 * allSelected, wedCheck with saving, thuCheck with hasPremium, friCheck with hasNew, satCheck with
 * checked and sunCheck with hasChanges. User clicks reach the model through
 * InverseBindingListeners, or for tueCheck through CheckedChangeAdapter and onItemChecked; each
 * handler writes its field, makes every day and single days exclude each other, and calls
 * notifyChange. Those notifications come back through onFieldChange and onChangeModel as bits in
 * mDirtyFlags, and requestRebind later runs executeBindings, which consumes the bits and pushes
 * only the affected fields back into the checkboxes. Until setModel or setVariable supplies a
 * model, every box is bound to false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.ui.checkedchange.CheckedChangeAdapter;
import ads.FocusViewModel;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.syvonix.dailypositivefocus.R;

public class RecurringWeeklyBinding extends RecurringWeeklyBindingBase implements CheckedChangeAdapter.CheckedChangeCallback {

    /**
     * Maps the view ids of the nine layouts to slots 9 to 17 of the array that mapBindings fills;
     * slots 0 to 8 hold the root scroll view and the eight checkboxes, as the casts in the private
     * constructor show.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.fragment_createalarm_recurring_options, 9);
        viewIdIndexes.put(R.id.checkEveryDayLayout, 10);
        viewIdIndexes.put(R.id.checkMonLayout, 11);
        viewIdIndexes.put(R.id.checkTueLayout, 12);
        viewIdIndexes.put(R.id.checkEveryWedLayout, 13);
        viewIdIndexes.put(R.id.checkThuLayout, 14);
        viewIdIndexes.put(R.id.checkEveryFriLayout, 15);
        viewIdIndexes.put(R.id.checkSatLayout, 16);
        viewIdIndexes.put(R.id.checkEverySunLayout, 17);
    }
    public final ScrollView rootScrollView;
    /**
     * Built in the constructor around this binding, so tueCheck's checked changes arrive in
     * onItemChecked.
     */
    public final CompoundButton.OnCheckedChangeListener checkedCallback;
    /**
     * Bits: 0x1 model replaced or all properties changed, 0x2 enabled (id 5), 0x4 checked (7), 0x8
     * hasChanges (11), 0x10 hasNew (12), 0x20 hasPremium (10), 0x40 showBanner (6), 0x80
     * allSelected (8), 0x100 saving (9), 0x200 full rebind including listener setup. Every access
     * holds the lock on this; the constructor replaces the -1 start value with 0x200.
     */
    public long mDirtyFlags = -1L;

    // Inverse bindings: each writes its checkbox back to the model.
    // The numbers passed to notifyChange are the model's bindable property ids.
    public InverseBindingListener everyDayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // everyDayCheck.isChecked()
            boolean checked = everyDayCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // The inequality test stops the echo: when executeBindings later sets the box to the
            // model value, this listener may fire again but finds the field equal and does
            // nothing. Unchecking every day only clears enabled and leaves all seven day fields as
            // they are.
            if (model != null && model.enabled != checked) {
                model.enabled = checked;
                if (checked) {
                    // every day replaces the single days
                    model.checked = false;
                    model.hasChanges = false;
                    model.hasNew = false;
                    model.hasPremium = false;
                    model.showBanner = false;
                    model.allSelected = false;
                    model.saving = false;
                    // Each id marks one day's bit, so the next executeBindings unchecks all seven
                    // day boxes in one pass; for example id 7 sets 0x4 and refreshes satCheck.
                    model.notifyChange(7);
                    model.notifyChange(11);
                    model.notifyChange(12);
                    model.notifyChange(10);
                    model.notifyChange(6);
                    model.notifyChange(8);
                    model.notifyChange(9);
                }
                model.notifyChange(5);
            }
        }
    };
    public InverseBindingListener monListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // monCheck.isChecked()
            boolean checked = monCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // Example: checking Monday while every day is on makes showBanner true and enabled
            // false; ids 5 and 6 set bits 0x2 and 0x40, so the next pass unchecks everyDayCheck
            // through mask 0x203 and checks monCheck through 0x241, touching no other box.
            // Unchecking Monday only notifies 6 and leaves enabled false.
            if (model != null && model.showBanner != checked) {
                model.showBanner = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(6);
            }
        }
    };
    public InverseBindingListener wedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // wedCheck.isChecked()
            boolean checked = wedCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // Same pattern as monListener, for saving; its id 9 maps to bit 0x100, so wedCheck
            // refreshes through mask 0x301.
            if (model != null && model.saving != checked) {
                model.saving = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(9);
            }
        }
    };
    public InverseBindingListener thuListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // thuCheck.isChecked()
            boolean checked = thuCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // hasPremium backs thuCheck; id 10 sets bit 0x20, picked up by mask 0x221.
            if (model != null && model.hasPremium != checked) {
                model.hasPremium = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(10);
            }
        }
    };
    public InverseBindingListener friListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // friCheck.isChecked()
            boolean checked = friCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // hasNew backs friCheck; id 12 sets bit 0x10, picked up by mask 0x211.
            if (model != null && model.hasNew != checked) {
                model.hasNew = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(12);
            }
        }
    };
    public InverseBindingListener satListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // satCheck.isChecked()
            boolean checked = satCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // The field named checked backs satCheck; id 7 sets bit 0x4, picked up by mask 0x205.
            if (model != null && model.checked != checked) {
                model.checked = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(7);
            }
        }
    };
    public InverseBindingListener sunListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // sunCheck.isChecked()
            boolean checked = sunCheck.isChecked();
            // model
            FocusViewModel model = mModel;

            // hasChanges backs sunCheck; id 11 sets bit 0x8, picked up by mask 0x209.
            if (model != null && model.hasChanges != checked) {
                model.hasChanges = checked;
                if (checked) {
                    model.enabled = false;
                    model.notifyChange(5);
                }
                model.notifyChange(11);
            }
        }
    };

    public RecurringWeeklyBinding(DataBindingComponent bindingComponent, View root) {
        // Delegates so the single mapBindings walk over root produces the array that the private
        // constructor needs before it can call super.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIdIndexes));
    }
    private RecurringWeeklyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices must line up with the base constructor's parameter order and with
        // viewIdIndexes; a wrong index throws ClassCastException or points a field at the wrong
        // view.
        super(bindingComponent, root, 1
            , (MaterialCheckBox) bindings[1]
            , (LinearLayout) bindings[10]
            , (MaterialCheckBox) bindings[6]
            , (LinearLayout) bindings[15]
            , (MaterialCheckBox) bindings[7]
            , (MaterialCheckBox) bindings[8]
            , (LinearLayout) bindings[17]
            , (MaterialCheckBox) bindings[5]
            , (MaterialCheckBox) bindings[4]
            , (LinearLayout) bindings[13]
            , (MaterialCheckBox) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[16]
            , (MaterialCheckBox) bindings[3]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[9]
            );
        // mapBindings has already used these binding tags to place the views, so the tags are
        // cleared.
        this.everyDayCheck.setTag(null);
        this.monCheck.setTag(null);
        this.tueCheck.setTag(null);
        this.wedCheck.setTag(null);
        this.thuCheck.setTag(null);
        this.friCheck.setTag(null);
        this.satCheck.setTag(null);
        this.sunCheck.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Links this binding to root so it can later be retrieved from the view.
        setRootTag(root);
        this.checkedCallback = new CheckedChangeAdapter(this, 1);
        synchronized(this) {
            // 0x200 makes the first pass read every field and attach all eight listeners.
            this.mDirtyFlags = 0x200L;
        }
        // Schedules the first executeBindings rather than running it inside the constructor.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x200 is enough for a full pass because every mask in executeBindings
            // includes that bit.
            this.mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 57 is the only variable id accepted; any other id returns false and leaves the model
        // unset, and a value of the wrong type throws ClassCastException at the cast.
        if (variableId != 57) {
            return false;
        }
        setModel((FocusViewModel) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit, including the listener-setup bit 0x200, is
            // still unconsumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, the one registered by setModel through
        // updateRegistration(0, ...).
        switch (localFieldId) {
        case 0 :
            return onChangeModel((FocusViewModel) object, fieldId);
        }
        return false;
    }
    // Maps the model's property ids to dirty-flag bits.
    private boolean onChangeModel(FocusViewModel Model, int fieldId) {
        // Id 0 stands for a change to all properties and sets the same bit as replacing the model,
        // which every checkbox mask contains; ids with no branch here return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean isChecked) {
        // model
        FocusViewModel model = mModel;

        // Plays for tueCheck and allSelected the role the InverseBindingListeners play for the
        // other boxes, with the same equality guard and the same clearing of enabled; allSelected
        // uses id 8, bit 0x80, mask 0x281.
        if (model != null && model.allSelected != isChecked) {
            model.allSelected = isChecked;
            if (isChecked) {
                model.enabled = false;
                model.notifyChange(5);
            }
            model.notifyChange(8);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so notifications that arrive during this
        // pass set fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field model
        FocusViewModel model = mModel;
        // 0x3ff covers all ten bits. Each value below is read only when its mask matches and the
        // model is non-null, else false; that false is applied only when the same mask matches, so
        // a null model with bit 0x1 set unchecks every box.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // model.enabled
                boolean modelEnabled = ((dirtyFlags & 0x203L) != 0) && (model != null) ? model.enabled : false;
                // model.hasNew
                boolean modelHasNew = ((dirtyFlags & 0x211L) != 0) && (model != null) ? model.hasNew : false;
                // model.hasChanges
                boolean modelHasChanges = ((dirtyFlags & 0x209L) != 0) && (model != null) ? model.hasChanges : false;
                // model.showBanner
                boolean modelShowBanner = ((dirtyFlags & 0x241L) != 0) && (model != null) ? model.showBanner : false;
                // model.checked
                boolean modelChecked = ((dirtyFlags & 0x205L) != 0) && (model != null) ? model.checked : false;
                // model.hasPremium
                boolean modelHasPremium = ((dirtyFlags & 0x221L) != 0) && (model != null) ? model.hasPremium : false;
                // model.allSelected
                boolean modelAllSelected = ((dirtyFlags & 0x281L) != 0) && (model != null) ? model.allSelected : false;
                // model.saving
                boolean modelSaving = ((dirtyFlags & 0x301L) != 0) && (model != null) ? model.saving : false;

            if ((dirtyFlags & 0x203L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.everyDayCheck, modelEnabled);
            }
            // Listeners are attached only on the 0x200 pass, from the constructor or
            // invalidateAll; setModel sets just 0x1, so replacing the model keeps the listeners,
            // which read mModel at the moment they fire.
            if ((dirtyFlags & 0x200L) != 0) {
                CompoundButtonBindingAdapter.setListeners(this.everyDayCheck, null, this.everyDayListener);
                CompoundButtonBindingAdapter.setListeners(this.monCheck, null, this.monListener);
                // tueCheck gets a plain checked-change listener and no inverse binding, so its
                // changes go through onItemChecked.
                CompoundButtonBindingAdapter.setListeners(this.tueCheck, this.checkedCallback, null);
                CompoundButtonBindingAdapter.setListeners(this.wedCheck, null, this.wedListener);
                CompoundButtonBindingAdapter.setListeners(this.thuCheck, null, this.thuListener);
                CompoundButtonBindingAdapter.setListeners(this.friCheck, null, this.friListener);
                CompoundButtonBindingAdapter.setListeners(this.satCheck, null, this.satListener);
                CompoundButtonBindingAdapter.setListeners(this.sunCheck, null, this.sunListener);
            }
            if ((dirtyFlags & 0x241L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.monCheck, modelShowBanner);
            }
            if ((dirtyFlags & 0x281L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.tueCheck, modelAllSelected);
            }
            if ((dirtyFlags & 0x301L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.wedCheck, modelSaving);
            }
            if ((dirtyFlags & 0x221L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.thuCheck, modelHasPremium);
            }
            if ((dirtyFlags & 0x211L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.friCheck, modelHasNew);
            }
            if ((dirtyFlags & 0x205L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.satCheck, modelChecked);
            }
            if ((dirtyFlags & 0x209L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.sunCheck, modelHasChanges);
            }
        }
    }

    @Override
    public void setModel(FocusViewModel Model) {
        // Moves the slot-0 property-change registration from the previous model to this one, so
        // notifications from the previous model no longer reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every checkbox mask, so the next pass reloads all eight boxes from the
            // new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
}

/*
 * Data binding for a background item layout that has no variables. The public constructor maps the
 * seven views once and hands them to BackgroundItemBindingBase. It then schedules a first pass,
 * whose only work is to clear the dirty flags. mDirtyFlags, guarded by synchronized(this), is the
 * state shared by invalidateAll, executeBindings and hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

/**
 * Data Binding for a background item
 */
public class BackgroundItemBinding extends BackgroundItemBindingBase {

    /** View ids mapped to their binding indices */
    public static final SparseIntArray VIEW_IDS;

    // variables
    public long mDirtyFlags = -1L;

    static {
        // Maps view ids to slots 1 to 6 of the bindings array. Slot 0, the card, is not listed, so
        // mapBindings finds it through its tag rather than by id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.backgroundLayout, 1);
        VIEW_IDS.put(R.id.backgroundImage, 2);
        VIEW_IDS.put(R.id.addBackgroundButton, 3);
        VIEW_IDS.put(R.id.themeSelectedCheckBox, 4);
        VIEW_IDS.put(R.id.editButton, 5);
        VIEW_IDS.put(R.id.backgroundText, 6);
    }

    public BackgroundItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 sizes the bindings array for slots 0 through 6, one per view cast in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor
    private BackgroundItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (MaterialTextView) bindings[3],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[1],
                (MaterialTextView) bindings[6],
                (ImageButton) bindings[5],
                (MaterialCardView) bindings[0],
                (MaterialCheckBox) bindings[4]);
        // Clears the tag by which mapBindings found the card, now that the card is held in a
        // field.
        this.backgroundCard.setTag(null);

        setRootTag(root);

        // Bit 0x1 marks the initial bind as pending. The field initializer's -1 runs after super
        // returns and is replaced here.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only clears the flags,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 again keeps hasPendingBindings true until the rebind that requestRebind
            // schedules runs executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** This layout has no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int object, Object sender, int fieldId) {
        // With no observed objects, no change notification ever marks this binding dirty.
        return false;
    }
}

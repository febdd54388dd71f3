/*
 * Holder for two switches and their root: switch1 becomes firstSwitch and switch2 secondSwitch, so
 * the same-typed arguments are told apart only by order.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of a layout with two switches
 */
public final class SwitchesBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;

    public SwitchesBinding(ConstraintLayout root, SwitchMaterial switch1, SwitchMaterial switch2) {
        this.root = root;
        this.firstSwitch = switch1;
        this.secondSwitch = switch2;
    }
}

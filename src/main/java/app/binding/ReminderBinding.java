package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the reminder layout
 */
public final class ReminderBinding {
    public final ScrollView scrollRoot;
    public final View container;
    public final LinearLayout contentLayout;
    public final SwitchMaterial enableSwitch;
    public final TimePicker startTimePicker;
    public final TimePicker endTimePicker;
    public final View separator;
    public final MaterialTextView label;
    public final MaterialTextView hintText;

    /**
     * Arguments are matched by position: scrollRoot, then enableSwitch, then container. The time
     * pickers are the tenth and twelfth arguments, with contentLayout between them. Swapping two
     * same-typed arguments still compiles but binds the wrong view.
     */
    public ReminderBinding(ScrollView scrollRoot, SwitchMaterial enableSwitch, View container, LinearLayout layout, ShapeableImageView imageView, MaterialTextView hintText, MaterialCardView cardView, View separator, MaterialTextView label, TimePicker startTimePicker, LinearLayout contentLayout, TimePicker endTimePicker) {
        this.scrollRoot = scrollRoot;
        this.enableSwitch = enableSwitch;
        this.container = container;
        this.hintText = hintText;
        this.separator = separator;
        this.label = label;
        this.startTimePicker = startTimePicker;
        this.contentLayout = contentLayout;
        this.endTimePicker = endTimePicker;
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of the reminder layout
 */
public final class ReminderBinding {
    public final ScrollView scrollRoot;
    public final View container;
    public final LinearLayout contentLayout;
    public final SwitchMaterial enableSwitch;
    public final TimePicker timePicker;
    public final TimePicker secondaryTimePicker;
    public final View separator;
    public final MaterialTextView label;
    public final MaterialTextView hintText;

    /**
     * Arguments are matched by position: scrollRoot, then enableSwitch, then container. The time
     * pickers are the tenth and twelfth arguments, with contentLayout between them. Swapping two
     * same-typed arguments still compiles but binds the wrong view.
     */
    public ReminderBinding(ScrollView scrollRoot, SwitchMaterial enableSwitch, View container, LinearLayout layout, ShapeableImageView imageView, MaterialTextView hintText, MaterialCardView cardView, View separator, MaterialTextView label, TimePicker timePicker, LinearLayout contentLayout, TimePicker secondaryTimePicker) {
        this.scrollRoot = scrollRoot;
        this.enableSwitch = enableSwitch;
        this.container = container;
        this.hintText = hintText;
        this.separator = separator;
        this.label = label;
        this.timePicker = timePicker;
        this.contentLayout = contentLayout;
        this.secondaryTimePicker = secondaryTimePicker;
    }

    public static ReminderBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.daily_positive_time_picker_fragment, null, false);
        int[] ids = {R.id.enableSwitch, R.id.container, R.id.layout, R.id.imageView, R.id.hintText, R.id.card,
                R.id.separator, R.id.label, R.id.timePicker, R.id.contentLayout, R.id.secondaryTimePicker};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ReminderBinding((ScrollView) root, (SwitchMaterial) views[0], views[1], (LinearLayout) views[2],
                (ShapeableImageView) views[3], (MaterialTextView) views[4], (MaterialCardView) views[5], views[6],
                (MaterialTextView) views[7], (TimePicker) views[8], (LinearLayout) views[9], (TimePicker) views[10]);
    }
}

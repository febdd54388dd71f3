/*
 * Inflates the daily reminder time picker layout and holds its switch, two time pickers, labels
 * and layouts. inflate finds twelve views by id under the new root and passes them by position.
 * The constructor stores the ones it needs under descriptive names.
 */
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
     * The two TimePicker arguments differ only by position: the tenth becomes timePicker and the
     * twelfth secondaryTimePicker. Of the two LinearLayouts, the eleventh becomes contentLayout.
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
        // The root must be a ScrollView. R.id.layout and R.id.contentLayout both fill LinearLayout
        // parameters, so swapping them still compiles but stores the other view.
        return new ReminderBinding((ScrollView) root, RequiredView.find(root, R.id.enableSwitch), RequiredView.find(root, R.id.container), RequiredView.find(root, R.id.layout),
                RequiredView.find(root, R.id.imageView), RequiredView.find(root, R.id.hintText), RequiredView.find(root, R.id.card), RequiredView.find(root, R.id.separator),
                RequiredView.find(root, R.id.label), RequiredView.find(root, R.id.timePicker), RequiredView.find(root, R.id.contentLayout), RequiredView.find(root, R.id.secondaryTimePicker));
    }
}

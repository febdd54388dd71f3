package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.ui.utils.ImageEditText;

/**
 * Holder for the alarm form's views. Every field is final and set once in the constructor. Nothing
 * here binds data or reacts to changes.
 */
public final class AlarmFormBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FloatingActionButton saveButton;
    @NonNull
    public final AutoCompleteTextView categoryInput;
    @NonNull
    public final MaterialTextView titleLabel;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MaterialTextView timeLabel;
    @NonNull
    public final SwitchMaterial enableSwitch;
    @NonNull
    public final TextInputLayout timeLayout;
    @NonNull
    public final MaterialCardView timeCard;
    @NonNull
    public final TextInputLayout dateLayout;
    @NonNull
    public final MaterialCardView dateCard;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final ImageEditText noteInput;
    @NonNull
    public final TextInputLayout noteLayout;
    @NonNull
    public final MaterialCardView noteCard;
    @NonNull
    public final MaterialTextView repeatLabel;
    @NonNull
    public final SwitchMaterial repeatSwitch;
    @NonNull
    public final MaterialTextView repeatValueLabel;
    @NonNull
    public final ImageEditText descriptionInput;
    @NonNull
    public final MaterialTextView descriptionLabel;

    /**
     * Arguments are positional, and several share a type: MaterialTextView, MaterialCardView,
     * TextInputLayout, SwitchMaterial and ImageEditText. Swapping two of the same type still
     * compiles and silently assigns views to the wrong fields. nestedScrollView is accepted but
     * not kept as a field.
     */
    public AlarmFormBinding(@NonNull RelativeLayout rootLayout, @NonNull FloatingActionButton saveButton,
                            @NonNull AutoCompleteTextView categoryInput, @NonNull MaterialTextView titleLabel, @NonNull MaterialCardView nestedScrollView, @NonNull LinearLayout contentLayout,
                            @NonNull MaterialTextView timeLabel, @NonNull SwitchMaterial enableSwitch, @NonNull TextInputLayout timeLayout, @NonNull MaterialCardView timeCard, @NonNull TextInputLayout dateLayout, @NonNull MaterialCardView dateCard, @NonNull RecyclerView optionsList, @NonNull ImageEditText noteInput,
                            @NonNull TextInputLayout noteLayout, @NonNull MaterialCardView noteCard, @NonNull MaterialTextView repeatLabel, @NonNull SwitchMaterial repeatSwitch,
                            @NonNull MaterialTextView repeatValueLabel, @NonNull ImageEditText descriptionInput, @NonNull MaterialTextView descriptionLabel) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.categoryInput = categoryInput;
        this.titleLabel = titleLabel;
        this.contentLayout = contentLayout;
        this.timeLabel = timeLabel;
        this.enableSwitch = enableSwitch;
        this.timeLayout = timeLayout;
        this.timeCard = timeCard;
        this.dateLayout = dateLayout;
        this.dateCard = dateCard;
        this.optionsList = optionsList;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.noteCard = noteCard;
        this.repeatLabel = repeatLabel;
        this.repeatSwitch = repeatSwitch;
        this.repeatValueLabel = repeatValueLabel;
        this.descriptionInput = descriptionInput;
        this.descriptionLabel = descriptionLabel;
    }


}

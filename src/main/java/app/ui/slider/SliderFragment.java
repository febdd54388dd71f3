/*
 * Shows one slide of an intro slider. The slide's index comes from the "sliderPosition" argument
 * and selects a title, description and image from three parallel arrays. onCreateView binds the
 * layout by hand and keeps the binding until onDestroyView. onViewCreated then fills the views,
 * uses a different image view for slide 0 than for the rest, and shows the action label with its
 * click listener only on slides 1 to 4.
 */
package app.ui.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import app.binding.ImageCardBinding;

public final class SliderFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. onViewCreated relies on it, because it
     * runs after onCreateView returns.
     */
    public ImageCardBinding binding;

    /**
     * Descriptions by slide index. This array, imageResIds and titleResIds each hold five entries,
     * so slidePosition must lie in 0 to 4.
     */
    public final int[] descriptionResIds = {R.string.slide_1_desc, R.string.positive_questions_intro, R.string.positivity_journal_intro, R.string.affirmations_intro, R.string.someday_tasks_intro};
    public final int[] imageResIds = {R.drawable.logo_nelio_dark, R.drawable.stay_positive, R.drawable.journal, R.drawable.choose_happiness, R.drawable.never_stop_dreaming};
    /**
     * Read from the arguments in onViewCreated. SliderActionClickListener reads it when choosing
     * the request code.
     */
    public int slidePosition;
    public final int[] titleResIds = {R.string.slide_1_title, R.string.stay_positive_two_lined, R.string.label_positivity_journal, R.string.choose_happiness_two_lined, R.string.slide_4_title};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind the inflated layout by hand; the first missing view is reported by its resource name
        View view = inflater.inflate(R.layout.slider_fragment, container, false);
        // missingId moves ahead of each lookup, so the exception names the first view that was not
        // found.
        int missingId = R.id.content;
        MaterialTextView content = (MaterialTextView) view.findViewById(R.id.content);
        if (content != null) {
            missingId = R.id.image;
            ShapeableImageView image = (ShapeableImageView) view.findViewById(R.id.image);
            if (image != null) {
                missingId = R.id.imageIcon;
                ShapeableImageView imageIcon = (ShapeableImageView) view.findViewById(R.id.imageIcon);
                if (imageIcon != null) {
                    missingId = R.id.imageLayout;
                    RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
                    if (imageLayout != null) {
                        missingId = R.id.readMore;
                        MaterialTextView readMore = (MaterialTextView) view.findViewById(R.id.readMore);
                        if (readMore != null) {
                            // The root is cast to ConstraintLayout here. It is passed to the
                            // binding twice, once as the root and once as a view field.
                            ConstraintLayout root = (ConstraintLayout) view;
                            MaterialTextView title = (MaterialTextView) view.findViewById(R.id.title);
                            if (title != null) {
                                this.binding = new ImageCardBinding(root, content, image, imageIcon, imageLayout, readMore, root, title);
                                return root;
                            }
                            // The title is looked up last, so missingId is set to it only after
                            // that lookup fails.
                            missingId = R.id.title;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped here. Any later binding access before onCreateView runs again
        // throws NullPointerException.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        boolean hasAction = true;
        // With no arguments the slide index is 0. A Bundle without the key also gives 0, because
        // getInt returns 0 by default.
        this.slidePosition = arguments == null ? 0 : arguments.getInt("sliderPosition");
        this.binding.titleText.setText(this.titleResIds[this.slidePosition]);
        this.binding.descriptionText.setText(this.descriptionResIds[this.slidePosition]);
        AppCompatImageView imageView;
        // Slide 0 uses imageTwo and every other slide uses imageOne. The unused view is set to
        // GONE so that only one image takes up space.
        if (this.slidePosition == 0) {
            this.binding.imageOne.setVisibility(View.GONE);
            this.binding.imageTwo.setVisibility(View.VISIBLE);
            imageView = this.binding.imageTwo;
        } else {
            this.binding.imageTwo.setVisibility(View.GONE);
            this.binding.imageOne.setVisibility(View.VISIBLE);
            imageView = this.binding.imageOne;
        }
        imageView.setImageResource(this.imageResIds[this.slidePosition]);
        int position = this.slidePosition;
        // hasAction stays true only for positions 1 to 4. For example, position 3 shows the label,
        // and a tap on it sends 10001. Position 0 hides the label.
        if (1 > position || position > 4) {
            hasAction = false;
        }
        if (hasAction) {
            this.binding.labelText.setVisibility(View.VISIBLE);
            this.binding.labelText.setOnClickListener(new SliderActionClickListener(this));
        } else {
            this.binding.labelText.setVisibility(View.GONE);
        }
    }
}

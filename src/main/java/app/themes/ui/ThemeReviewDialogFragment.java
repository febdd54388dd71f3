/*
 * Shows a preview dialog for a single background id passed in the "background" argument. onCreate
 * reads that id and the activity-scoped ReminderViewModel, and the fragment lifecycle runs it
 * before onCreateDialog. onCreateDialog inflates and checks the layout, wraps it in EditorBinding,
 * and loads the matching preview. Every load path ends in refreshPreview, which schedules
 * ThemeTitleUpdateRunnable on the title view 100 ms later.
 */
package app.themes.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.ReminderViewModel;
import app.binding.EditorBinding;
import app.data.someday.ThemeTextKt;
import app.prefs.util.m;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import java.io.File;

public final class ThemeReviewDialogFragment extends DialogFragment {

    /**
     * The same id that onCreateDialog treats as the plain theme-color background.
     */
    public static final int DEFAULT_BACKGROUND = 0;

    /**
     * Set from arguments in onCreate; it stays 0 when no arguments were supplied.
     */
    public int background;
    public ReminderViewModel viewModel;
    /**
     * Created in onCreateDialog; refreshPreview and the button listeners depend on it, so they are
     * only valid after the dialog has been built.
     */
    public EditorBinding binding;

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        DecodeFormat preferRGB565 = DecodeFormat.PREFER_RGB_565;

        // The null root means the view is inflated without a parent; the builder attaches it to
        // the dialog later.
        final View root = requireActivity().getLayoutInflater()
                .inflate(R.layout.theme_review_dialog_fragment, null, false);
        final ImageButton closeButton = root.findViewById(R.id.closeButton);
        final RelativeLayout previewLayout = root.findViewById(R.id.previewBackgroundLayout);
        final ImageView reviewImage = root.findViewById(R.id.reviewImage);
        final MaterialTextView title = root.findViewById(R.id.title);
        final Button useButton = root.findViewById(R.id.useThemeBackgroundButton);

        // First required view that the layout lacks, 0 when all are present
        final int missingId = closeButton == null ? R.id.closeButton
                : previewLayout == null ? R.id.previewBackgroundLayout
                : reviewImage == null ? R.id.reviewImage
                : title == null ? R.id.title
                : useButton == null ? R.id.useThemeBackgroundButton
                : 0;
        // Fails fast with the resource name of the first missing view, checked in the order
        // closeButton, previewBackgroundLayout, reviewImage, title, useThemeBackgroundButton.
        if (missingId != 0) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        binding = new EditorBinding((LinearLayout) root, closeButton, previewLayout, reviewImage,
                title, useButton);

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(requireContext(), R.style.ThemePreviewAlertDialog);
        builder.setView(this.binding.root);

        final Context context = requireContext();
        final File backgroundImage =
                new File(m.getOwnBackground(context));
        // The own file is only used for id 1001. If the file is missing, 1001 falls through to the
        // last else branch and its drawable comes from getThemeBackgroundRes(context, 1001).
        if (backgroundImage.exists() &&
                background == 1001) {

            // NONE skips the disk cache, so each opening decodes the file afresh.
            Glide.with(this).asDrawable().load(backgroundImage)
                    .apply(new RequestOptions().format(preferRGB565)
                            .transform(new CenterCrop(), new RoundedCorners(16)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide place the loaded drawable into the image view
                        // as usual.
                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            refreshPreview();

                            return false;
                        }

                        // Returning true marks the failure as handled, so Glide does not notify
                        // the target. The preview is still refreshed, so the title updates in
                        // either outcome.
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            refreshPreview();
                            return true;
                        }
                    })
                    .into(this.binding.imageView);

        } else {
            // Ids 0 and 1 show a drawable behind the cleared image instead of loading a picture.
            // Each falls back to the _old drawable if the first one throws.
            if (background == 0) {
                this.binding.imageView.setImageDrawable(null);
                this.refreshPreview();

                try {
                    this.binding.layout.setBackground(ContextCompat.getDrawable(requireActivity(),
                            R.drawable.background_theme_item_background));

                } catch (Exception e) {
                    this.binding.layout.setBackground(ContextCompat.getDrawable(requireActivity(),
                            R.drawable.background_theme_item_background_old));
                }

            } else if (background == 1) {
                this.binding.imageView.setImageDrawable(null);
                this.refreshPreview();

                try {
                    this.binding.layout.setBackground(ContextCompat.getDrawable(requireActivity(),
                            R.drawable.black_theme_item_background));

                } catch (Exception e) {
                    this.binding.layout.setBackground(ContextCompat.getDrawable(requireActivity(),
                            R.drawable.background_theme_item_background_old));
                }

            } else {
                // This path uses the same load chain as the own-background branch, but with the
                // theme's resource drawable.
                Glide.with(this).load(ThemeTextKt.getThemeBackgroundRes(context, background))
                        .apply(new RequestOptions().format(preferRGB565)
                                .transform(new CenterCrop(), new RoundedCorners(16)))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource,
                                                           Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                refreshPreview();

                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                refreshPreview();

                                return true;
                            }
                        })
                        .into(binding.imageView);
            }
        }

        // The use button applies the background and the close button only closes.
        this.binding.button.setOnClickListener(new ThemeResetClickListener(context, this));
        this.binding.button2.setOnClickListener(new ThemesDialogDismissListener(this));

        // The dialog only exists after this returns, so the delayed title update from
        // refreshPreview runs after the dialog is in place.
        return builder.create();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, which selects the plain-color preview.
            background = arguments.getInt("background");
        }

        FragmentActivity fragmentActivity = requireActivity();
        // Scoping the ViewModel to the activity shares one instance with other fragments of the
        // same activity.
        viewModel = new ViewModelProvider(fragmentActivity).get(ReminderViewModel.class);
    }

    /**
     * requireContext throws when the fragment is detached. Each call queues its own delayed
     * runnable, so two quick calls run the update twice.
     */
    public final void refreshPreview() {
        final Context context = requireContext();

        binding.textView.postDelayed(new ThemeTitleUpdateRunnable(this, context), 100L);
    }
}

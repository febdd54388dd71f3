/*
 * Describes one background tile in the themes grid as a FlexibleAdapter item keyed by themeId. On
 * each bind it reads preferences through m, picks the title font, size and text, and loads an
 * image or drawable. It also attaches the click and checked listeners for that id. Id 0 is the
 * plain theme-color tile and 1001 is the user's own background file. Id 1 has a black variant, and
 * every other id resolves its image through ThemeTextKt.getThemeBackgroundRes. The checkbox shows
 * whether the id matches the saved background theme.
 */
package app.themes.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import ads.ReminderViewModel;
import app.data.someday.ThemeTextKt;
import app.prefs.util.m;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.File;
import java.util.List;

/**
 * FlexibleAdapter matches items with equals and hashCode, so two instances with the same themeId
 * count as the same tile, whatever their context or viewModel.
 */
public final class ThemeGridAdapter extends AbstractFlexibleItem {
    public final Context context;
    public final ReminderViewModel viewModel;
    /**
     * Selects the bind branch: 0 is the plain color, 1001 the own background, 1 the first theme,
     * and any other value goes through getThemeBackgroundRes.
     */
    public final int themeId;

    public ThemeGridAdapter(final Context context,
                            final ReminderViewModel viewModel,
                            final int themeId) {
        this.context = context;
        this.viewModel = viewModel;
        this.themeId = themeId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.theme_grid_item;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ThemeGridAdapter
                && themeId == ((ThemeGridAdapter) other).themeId;
    }

    @Override
    public int hashCode() {
        // Equal items have equal ids, so returning the id keeps hashCode consistent with equals.
        return themeId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Holders are recycled, so every visual property this method changes must be set on each bind,
     * or a tile shows leftovers from the id it held before.
     */
    @Override
    public void bindViewHolder(final FlexibleAdapter adapter,
                               final RecyclerView.ViewHolder viewHolder,
                               final int position,
                               final List payloads) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // textSize is only assigned in the branches for the two special tiles (0 and 1001);
        // ordinary themes keep the size from the layout.
        final float textSize;

        // 1001 is the user's own background, 0 the theme's plain background color
        if (m.useCustomFont(context)) {
            // With custom fonts on, the special tiles pass true to applyFontPreferences and get 18
            // on tablets or 14 otherwise. Ordinary tiles pass false and keep their size.
            if (themeId == 1001 || themeId == 0) {
                textSize = context.getResources().getBoolean(R.bool.isTablet) ? 18.0f : 14.0f;
                ThemeTextKt.applyFontPreferences(context, holder.titleText, true);
                holder.titleText.setTextSize(textSize);

            } else {
                ThemeTextKt.applyFontPreferences(context, holder.titleText, false);
            }

        } else {
            // Without custom fonts, the special tiles use 16 on tablets or 14 otherwise and take
            // the theme text color. Ordinary tiles only get the theme font for their id.
            if (themeId == 1001 || themeId == 0) {
                textSize = context.getResources().getBoolean(R.bool.isTablet) ? 16.0f : 14.0f;
                ThemeTextKt.applyThemeFont(context, holder.titleText, themeId);
                holder.titleText.setTextSize(textSize);
                holder.titleText.setTextColor(ThemeTextKt.getThemeTextColor(context));

            } else {
                ThemeTextKt.applyThemeFont(context, holder.titleText, themeId);
            }
        }

        // Both buttons are hidden and the checkbox shown on every bind because holders are reused;
        // only the own-background branches change them again.
        holder.editButton.setVisibility(View.GONE);
        holder.addBackgroundButton.setVisibility(View.GONE);
        holder.selectedCheckBox.setVisibility(View.VISIBLE);

        // This branch sets the size again, so it overrides the earlier one. Example: on a tablet
        // with custom fonts off, the earlier line sets 16 and this one sets 18, so the tile shows
        // 18.
        if (themeId == 0) {
            holder.titleText.setText(context.getString(R.string.label_use_theme_background_color));
            holder.titleText.setSingleLine(false);
            final float textSize2 = context.getResources().getBoolean(R.bool.isTablet) ?
                    18.0f : 14.0f;
            holder.titleText.setTextSize(textSize2);

            // If fetching the drawable throws, the tile falls back to the _old drawable and gets
            // FirstClickListener instead of DefaultClickListener.
            try {
                holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.background_theme_item_background));
                holder.backgroundImage.setOnClickListener(new DefaultClickListener(this));

            } catch (Exception e) {
                holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.background_theme_item_background_old));
                holder.backgroundImage.setOnClickListener(new FirstClickListener(this));
            }

        } else if (themeId == 1001) {
            // The tile only counts as set when the stored path is non-empty and names an existing
            // file; otherwise it becomes the "add background" prompt.
            final String path = m.getOwnBackground(context);
            final File file = new File(path);

            if (path.length() > 0 && file.exists()) {
                holder.titleText.setText(context.getString(R.string.label_use_theme_background_abc));
                holder.titleText.setSingleLine(true);

                // Here the font is applied again with the non-special settings (false / the id's
                // theme font), while the size set earlier for special tiles stays.
                if (m.useCustomFont(context)) {
                    ThemeTextKt.applyFontPreferences(context, holder.titleText, false);
                } else {
                    ThemeTextKt.applyThemeFont(context, holder.titleText, themeId);
                }

                holder.addBackgroundButton.setVisibility(View.GONE);
                holder.selectedCheckBox.setVisibility(View.VISIBLE);

                final ImageView image = holder.backgroundImage;

                // PREFER_RGB_565 uses 2 bytes per pixel instead of 4. Center-crop plus 16-pixel
                // rounded corners matches loadBackground, and RESOURCE caches the transformed
                // result on disk.
                Glide.with(context).asDrawable().load(file)
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                                .transform(new CenterCrop(), new RoundedCorners(16)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(image);

                holder.backgroundImage.setOnClickListener(new OwnBackgroundClickListener(this));

                holder.editButton.setVisibility(View.VISIBLE);
                holder.editButton.setOnClickListener(new ActionClickListener(this));

            } else {
                holder.titleText.setText(context.getString(R.string.label_use_own_background));
                holder.titleText.setSingleLine(false);
                final float textSize3 = context.getResources().getBoolean(R.bool.isTablet) ?
                        18.0f : 14.0f;
                holder.titleText.setTextSize(textSize3);
                // With no file there is nothing to select, so the checkbox and edit button are
                // hidden and only the add button remains.
                holder.selectedCheckBox.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);

                try {
                    holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.background_theme_item_background));

                } catch (Exception e) {
                    holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.background_theme_item_background_old));
                }

                holder.addBackgroundButton.setVisibility(View.VISIBLE);
                holder.addBackgroundButton.setOnClickListener(new ThemeCancelClickListener(this));
            }

        } else if (themeId == 1) {
            // For theme 1 the image is only loaded when m.getTheme is not 3; with 3 the tile uses
            // the black drawable as its background instead.
            if (m.getTheme(context) != 3) {
                loadBackground(holder.backgroundImage, R.drawable.theme_first_background_themes,
                        themeId);

            } else {
                try {
                    holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.black_theme_item_background));
                    holder.backgroundImage.setOnClickListener(new ThemeOptionOneClickListener(this));

                } catch (Exception e) {
                    holder.backgroundImage.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.background_theme_item_background_old));
                    holder.backgroundImage.setOnClickListener(new SecondaryClickListener(this));
                }
            }

        } else {
            // Every other id gets its drawable from getThemeBackgroundRes and its click handler
            // from loadBackground.
            loadBackground(holder.backgroundImage,
                    ThemeTextKt.getThemeBackgroundRes(context, themeId), themeId);
        }

        // The id is embedded in the descriptions, so for example theme 5 becomes "Background 5"
        // and "Checkbox 5".
        holder.backgroundImage.setContentDescription("Background " + themeId);
        holder.selectedCheckBox.setContentDescription("Checkbox " + themeId);

        // The box is unchecked whenever viewModel is null, even if the id matches the saved
        // background theme.
        holder.selectedCheckBox.setChecked((viewModel != null &&
                themeId == m.getBackgroundTheme(context)));

        // The new listener is attached after setChecked, so the state set on the line above is not
        // delivered to this item's EnabledCheckListener.
        holder.selectedCheckBox.setOnCheckedChangeListener(new EnabledCheckListener(this));
    }

    /**
     * Callers pass themeId as position, so IndexedClickListener receives the theme id rather than
     * an adapter index.
     */
    public final void loadBackground(final ImageView image,
                                     final int drawable,
                                     final int position) {
        image.setOnClickListener(new IndexedClickListener(this, position));

        Glide.with(context).load(drawable)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        .transform(new CenterCrop(), new RoundedCorners(16)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(image);
    }

    /**
     * Looks up the five child views once per holder. A layout whose views have other types fails
     * here with ClassCastException, and a missing id yields a null field.
     */
    public final class ViewHolder extends FlexibleViewHolder {
        public final TextView titleText;
        public final ImageView backgroundImage;
        public final ImageButton editButton;
        public final MaterialTextView addBackgroundButton;
        public final MaterialCheckBox selectedCheckBox;

        public ViewHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter, false);

            final View view2 = view.findViewById(R.id.backgroundText);
            titleText = (TextView) view2;

            final View view3 = view.findViewById(R.id.backgroundImage);
            backgroundImage = (ImageView) view3;

            final View view4 = view.findViewById(R.id.editButton);
            editButton = (ImageButton) view4;

            final View view5 = view.findViewById(R.id.addBackgroundButton);
            addBackgroundButton = (MaterialTextView) view5;

            final View view6 = view.findViewById(R.id.themeSelectedCheckBox);
            selectedCheckBox = (MaterialCheckBox) view6;
        }
    }
}

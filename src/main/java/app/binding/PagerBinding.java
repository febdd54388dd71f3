package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of a layout with a pager and image buttons
 */
public final class PagerBinding {
    public final RelativeLayout root;

    public final ViewPager2 pager2;

    public final RelativeLayout layout;

    public final ShapeableImageView shapeImage;

    public final ImageButton imageButton1;

    public final ImageButton imageButton2;

    /**
     * Arguments become fields under new names: browserImageView is shapeImage, menuButton is
     * imageButton1 and themeButton is imageButton2. toolbar, a RelativeLayout, becomes layout, and
     * fragmentContainer becomes pager2.
     */
    public PagerBinding(RelativeLayout root, ShapeableImageView browserImageView, ImageButton menuButton, RelativeLayout toolbar, ViewPager2 fragmentContainer, ImageButton themeButton) {
        this.root = root;
        this.shapeImage = browserImageView;
        this.imageButton1 = menuButton;
        this.layout = toolbar;
        this.pager2 = fragmentContainer;
        this.imageButton2 = themeButton;
    }

    public static PagerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.notification_activity, null, false);
        int[] ids = {R.id.browserImageView, R.id.menuButton, R.id.toolbar, R.id.fragmentContainer, R.id.themeButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new PagerBinding((RelativeLayout) root, (ShapeableImageView) views[0], (ImageButton) views[1],
                (RelativeLayout) views[2], (ViewPager2) views[3], (ImageButton) views[4]);
    }
}

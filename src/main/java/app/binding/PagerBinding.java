/*
 * Inflates the notification activity layout and holds its pager, toolbar layout, image and two
 * image buttons. inflate finds each view by id under the new root and passes them in constructor
 * order.
 */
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
     * Both ImageButtons share a type: menuButton goes to imageButton1 and themeButton, the last
     * argument, to imageButton2. The RelativeLayout named toolbar becomes layout.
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
        // The root must be a RelativeLayout. The view under R.id.toolbar fills a RelativeLayout
        // parameter and R.id.fragmentContainer a ViewPager2, so their layout types must match.
        return new PagerBinding((RelativeLayout) root, RequiredView.find(root, R.id.browserImageView), RequiredView.find(root, R.id.menuButton),
                RequiredView.find(root, R.id.toolbar), RequiredView.find(root, R.id.fragmentContainer), RequiredView.find(root, R.id.themeButton));
    }
}

/*
 * Builds the view of an ad slide that offers the premium upgrade. It inflates the layout, checks
 * that the premium button exists, and wraps the root and button in a ScrollButtonBinding kept in
 * the binding field. It then wires the button to GoPremiumClickListener and returns the scroll
 * view as the fragment's root.
 */
package app.notifications.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.syvonix.dailypositivefocus.R;

import app.binding.ScrollButtonBinding;

public final class NotificationAdFragment extends Fragment {

    public ScrollButtonBinding binding;

    public static final int initialState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against the container; the root must be a ScrollView, or the cast below throws
        // ClassCastException.
        View view = getLayoutInflater()
                .inflate(R.layout.notification_ad_slider_fragment, null, false);
        Button button = (Button) view.findViewById(R.id.goPremiumButton);
        // A missing button is reported with its resource name in the exception message instead of
        // failing later on a null reference.
        if (button == null) {
            String resourceName = view.getResources().getResourceName(R.id.goPremiumButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ScrollButtonBinding binding = new ScrollButtonBinding((ScrollView) view, button);
        this.binding = binding;
        button.setOnClickListener(new GoPremiumClickListener(this));
        ScrollView scrollView = this.binding.scrollView;
        return scrollView;
    }
}

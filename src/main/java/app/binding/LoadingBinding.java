/*
 * Inflates the premium activity layout and holds its cards, layouts, texts, progress bars and
 * toolbar under generic names. inflate looks up fourteen ids under the root and passes them by
 * position. The constructor then stores each view under a field whose name may differ from both
 * the id and the parameter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of the loading layout
 */
public final class LoadingBinding {

    public final LinearLayout root;

    public final Button button;

    public final MaterialCardView card;

    public final LinearLayout layout;

    public final ProgressBar progressBar;

    public final TextView text2;

    public final TextView titleText;

    public final MaterialTextView label;

    public final MaterialTextView label2;

    public final MaterialCardView card2;

    public final LinearLayout layout2;

    public final MaterialToolbar toolbar;

    public final ProgressBar progressBar2;

    /**
     * Trace: R.id.card → troubleshootCard → card; R.id.card2 → continueButton → card2; R.id.text2
     * → continueText → text2; R.id.label → text1 → label; R.id.label2 → the parameter named text2
     * → label2. The parameter text2 fills label2, not the field text2.
     */
    public LoadingBinding(LinearLayout root, MaterialCardView troubleshootCard, TextView titleText, LinearLayout shareLayout, AppBarLayout toolbar, Button button, MaterialCardView continueButton, TextView continueText, LinearLayout continueLayout, MaterialTextView text1, ProgressBar progress1, ProgressBar progress2, MaterialTextView text2, MaterialToolbar toolbar1) {
        this.root = root;
        this.card = troubleshootCard;
        this.titleText = titleText;
        this.layout = shareLayout;
        this.button = button;
        this.card2 = continueButton;
        this.text2 = continueText;
        this.layout2 = continueLayout;
        this.label = text1;
        this.progressBar = progress1;
        this.progressBar2 = progress2;
        this.label2 = text2;
        this.toolbar = toolbar1;
    }

    public static LoadingBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached, so the caller sets it as content or adds it
        // with its own params.
        View root = inflater.inflate(R.layout.go_premium_activity, null, false);
        // R.id.appBarLayout fills the AppBarLayout parameter called toolbar. The toolbar field
        // comes from R.id.toolbar, the last argument.
        return new LoadingBinding((LinearLayout) root, RequiredView.find(root, R.id.card), RequiredView.find(root, R.id.titleText),
                RequiredView.find(root, R.id.layout), RequiredView.find(root, R.id.appBarLayout), RequiredView.find(root, R.id.button), RequiredView.find(root, R.id.card2),
                RequiredView.find(root, R.id.text2), RequiredView.find(root, R.id.layout2), RequiredView.find(root, R.id.label), RequiredView.find(root, R.id.progressBar),
                RequiredView.find(root, R.id.progressBar2), RequiredView.find(root, R.id.label2), RequiredView.find(root, R.id.toolbar));
    }
}

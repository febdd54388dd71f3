/*
 * Inflates the home fragment layout and holds its four buttons, four cards and four texts in
 * numbered fields. inflate looks up each view by id under the new root and passes them to the
 * constructor, whose argument order decides which field each view lands in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of a layout with four button cards
 */
public final class ButtonsBinding {
    public final ScrollView scrollRoot;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final TextView text;
    public final MaterialCardView card1;
    public final MaterialCardView card2;
    public final MaterialCardView card3;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final MaterialCardView card4;

    /**
     * The number suffix lines up across kinds: button1, card1 and text belong to reset; button2,
     * card2 and text2 to pause; 3 to change theme; 4 to change background.
     */
    public ButtonsBinding(ScrollView root, MaterialButton resetButton, MaterialButton pauseButton, MaterialButton changeThemeButton, MaterialButton changeBackgroundButton, TextView resetText, MaterialCardView reset, MaterialCardView pause, MaterialCardView changeTheme, MaterialCardView changeBackground, TextView pauseText, TextView changeThemeText, TextView changeBackgroundText, LinearLayout cardViewsContainer) {
        this.scrollRoot = root;
        this.button1 = resetButton;
        this.button2 = pauseButton;
        this.button3 = changeThemeButton;
        this.button4 = changeBackgroundButton;
        this.text = resetText;
        this.card1 = reset;
        this.card2 = pause;
        this.card3 = changeTheme;
        this.card4 = changeBackground;
        this.text2 = pauseText;
        this.text3 = changeThemeText;
        this.text4 = changeBackgroundText;
    }

    public static ButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent build the root's layout params,
        // while the caller decides on attachment.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // parent may be null only when attachToParent is false, since addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's top view to be a ScrollView. Each find call's id fills
        // the parameter at its position, and that parameter fixes the type the call returns, so
        // reordering ids still compiles.
        return new ButtonsBinding((ScrollView) root, RequiredView.find(root, R.id.button1),
                RequiredView.find(root, R.id.button2), RequiredView.find(root, R.id.button3),
                RequiredView.find(root, R.id.button4), RequiredView.find(root, R.id.text),
                RequiredView.find(root, R.id.card1), RequiredView.find(root, R.id.card2),
                RequiredView.find(root, R.id.card3), RequiredView.find(root, R.id.card4),
                RequiredView.find(root, R.id.text2), RequiredView.find(root, R.id.text3),
                RequiredView.find(root, R.id.text4), RequiredView.find(root, R.id.cardViewsContainer));
    }
}

package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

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
     * The numbered fields follow the order reset, pause, change theme, change background. button1
     * is resetButton, card1 is reset, and text is resetText, while text2 to text4 hold the pause,
     * theme and background texts. All four buttons share one type, so argument order is what keeps
     * each button with its card.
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
}

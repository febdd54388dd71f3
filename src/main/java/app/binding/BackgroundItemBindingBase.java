/*
 * Abstract base that passes the binding component, root view and observed-object count to
 * ViewDataBinding. It keeps the card as a final field for subclasses and callers.
 * BackgroundItemBinding supplies the views in this constructor's parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class BackgroundItemBindingBase extends ViewDataBinding {

    public final MaterialCardView backgroundCard;

    public BackgroundItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                        MaterialTextView addBackgroundButton,
                                        ImageView backgroundImage,
                                        RelativeLayout backgroundLayout,
                                        MaterialTextView backgroundText,
                                        ImageButton editButton,
                                        MaterialCardView backgroundCard,
                                        MaterialCheckBox themeSelectedCheckBox) {
        // localFieldCount is how many observable objects the binding can register.
        // BackgroundItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.backgroundCard = backgroundCard;
    }
}

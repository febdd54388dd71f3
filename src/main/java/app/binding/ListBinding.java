package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a list layout with a text and a floating button
 */
public final class ListBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton fab;
    public final MaterialTextView text;
    public final RecyclerView recyclerView;

    /**
     * textView is stored as text, and the other arguments keep their names. The fields are final,
     * so each view is fixed for the life of the binding.
     */
    public ListBinding(ConstraintLayout root, FloatingActionButton fab, MaterialTextView textView, RecyclerView recyclerView) {
        this.root = root;
        this.fab = fab;
        this.text = textView;
        this.recyclerView = recyclerView;
    }
}

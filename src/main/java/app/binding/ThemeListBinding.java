package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the theme list layout
 */
public final class ThemeListBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton addFab;
    public final MaterialTextView titleText;
    public final RecyclerView recyclerView;

    /**
     * A plain holder for the theme list views. Arguments are stored as given, with no null checks,
     * and the fields never change after construction.
     */
    public ThemeListBinding(ConstraintLayout root, FloatingActionButton addFab, MaterialTextView titleText, RecyclerView recyclerView) {
        this.root = root;
        this.addFab = addFab;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}

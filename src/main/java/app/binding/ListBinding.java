/*
 * Inflates the journey list fragment layout and holds its floating button, text and recycler view.
 * inflate looks each one up by id under the new root and passes them in constructor order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

/**
 * Holds the views of a list layout with a text and a floating button
 */
public final class ListBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton fab;
    public final MaterialTextView text;
    public final RecyclerView recyclerView;

    public ListBinding(ConstraintLayout root, FloatingActionButton fab, MaterialTextView textView, RecyclerView recyclerView) {
        this.root = root;
        this.fab = fab;
        this.text = textView;
        this.recyclerView = recyclerView;
    }

    public static ListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and its layout_ attributes are not
        // applied until a caller adds it.
        View rootView = inflater.inflate(R.layout.journey_list_fragment, null, false);
        // The top view of the layout must be a ConstraintLayout for this cast.
        return new ListBinding((ConstraintLayout) rootView, RequiredView.find(rootView, R.id.fab),
                RequiredView.find(rootView, R.id.text), RequiredView.find(rootView, R.id.recyclerView));
    }
}

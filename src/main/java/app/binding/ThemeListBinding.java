/*
 * Inflates the someday tasks fragment layout and holds its add button, title text and recycler
 * view, each looked up by id under the new root.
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
 * Holds the views of the theme list layout
 */
public final class ThemeListBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton addFab;
    public final MaterialTextView titleText;
    public final RecyclerView recyclerView;

    public ThemeListBinding(ConstraintLayout root, FloatingActionButton addFab, MaterialTextView titleText, RecyclerView recyclerView) {
        this.root = root;
        this.addFab = addFab;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public static ThemeListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached and without layout params from
        // its own layout_ attributes.
        View root = inflater.inflate(R.layout.someday_tasks_fragment, null, false);
        // The root must be a ConstraintLayout, and each id's view must match the parameter it
        // fills.
        return new ThemeListBinding((ConstraintLayout) root, RequiredView.find(root, R.id.addFab), RequiredView.find(root, R.id.titleText), RequiredView.find(root, R.id.recyclerView));
    }

}

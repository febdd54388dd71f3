/*
 * A static helper class: find looks up a view by id and casts it to the type the caller expects.
 */
package app.binding;

import android.view.View;

/** Finds the views a binding holds, failing as MainActivity does when one is missing. */
final class RequiredView {
    private RequiredView() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // The unchecked cast cannot check T, so a wrong type fails with ClassCastException where
        // the caller uses the result.
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}

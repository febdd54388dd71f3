/*
 * Holds the view id used to tag a view tree's saved-state registry owner.
 */
package app.savedstate;

public final class SavedStateIds {

    public static final int view_tree_saved_state_registry_owner = 2131362605;
}

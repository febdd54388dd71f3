/*
 * Marker interface that adds nothing to the androidx saved-state registry owner contract.
 */
package app.savedstate;

public interface SavedStateRegistryOwner extends androidx.savedstate.SavedStateRegistryOwner {
}

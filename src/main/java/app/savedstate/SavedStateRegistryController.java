package app.savedstate;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class SavedStateRegistryController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;
    private final androidx.savedstate.SavedStateRegistryController controller;

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.controller = androidx.savedstate.SavedStateRegistryController.create(owner);
        this.registry = controller.getSavedStateRegistry();
    }

    /**
     * Only valid once, while the owner's lifecycle is still INITIALIZED. Any other state throws
     * IllegalStateException.
     */
    public void performRestore(Bundle savedState) {
        controller.performRestore(savedState);
    }

    /**
     * Entries without a registered provider survive from the restored state. A provider's output
     * replaces a restored entry with the same key.
     */
    public void performSave(Bundle outBundle) {
        controller.performSave(outBundle);
    }
}

package app.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import java.util.Map;

public final class SavedStateRegistryController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    /**
     * Only valid once, while the owner's lifecycle is still INITIALIZED. Any other state throws
     * IllegalStateException.
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Assumes the owner's lifecycle is a LifecycleRegistry. Any other Lifecycle fails with
        // ClassCastException.
        if (((LifecycleRegistry) lifecycle).mState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        // This observer is added before the already-restored check, so a repeated call registers
        // it and then throws.
        lifecycle.addObserver(new Recreator(owner));
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves restoredState unset, but the registry is still marked restored.
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.restored = true;
    }

    /**
     * Starts from the restored state so entries without a registered provider survive. A
     * provider's output replaces a restored entry with the same key.
     */
    public void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        // Every registered provider writes its state under its own key
        SafeIterableMap.IteratorWithAdditions iterator = registry.components.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // This is the key performRestore reads, so saved state round-trips.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}

package androidx.databinding;

/**
 * The component the databinding compiler generates; the app's bindings use no instance adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}

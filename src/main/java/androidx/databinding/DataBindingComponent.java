package androidx.databinding;

/**
 * Component handed to bindings. Empty: the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}

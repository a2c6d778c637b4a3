package androidx.databinding;

/**
 * The binding component that Android's build would generate. None of the app's binding adapters
 * are instance methods, so it has no members.
 */
public interface DataBindingComponent {
}

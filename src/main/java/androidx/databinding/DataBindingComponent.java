package androidx.databinding;

/**
 * The component interface that the data-binding compiler would generate for this app. Its binding
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}

// The binding component that the data-binding build makes for each app: it holds the app's
// binding adapters, and this app has none (the bindings are given null)
package androidx.databinding;

/**
 * Marker type with no methods; any method added here must be implemented by every component passed
 * to a binding.
 */
public interface DataBindingComponent {
}

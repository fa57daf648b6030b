// Stands in for the data binding runtime (androidx.databinding:databinding-runtime, not served here):
// the component type the generated bindings pass around. This app's bindings use static adapters only,
// so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}

// Stand-in for the data-binding runtime's DataBindingComponent (its AAR is not served): the component type handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}

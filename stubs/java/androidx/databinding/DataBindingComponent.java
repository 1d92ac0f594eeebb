// Stand-in for the interface that the data-binding compiler generates inside an app (no artifact holds it):
// the DataBinderMapperImpl classes and the basemodule bindings only name it as a type.
package androidx.databinding;

public interface DataBindingComponent {
}

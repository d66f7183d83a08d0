// Stand-in for androidx.databinding:databinding-runtime (not served by any registry): the component
// type handed through the binding calls. The app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

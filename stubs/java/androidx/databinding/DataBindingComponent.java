package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which the package registry here does not serve.
 * The generated interface would give instance binding adapters; this app's layouts use only
 * static ones, so it has no members.
 */
public interface DataBindingComponent {
}

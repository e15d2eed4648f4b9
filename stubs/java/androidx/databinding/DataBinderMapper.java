package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which the package registry here does not serve:
 * turns an inflated layout into its generated binding.
 */
public abstract class DataBinderMapper {
    /** The binding for {@code view} inflated from {@code layoutId}, or null if not one of ours. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

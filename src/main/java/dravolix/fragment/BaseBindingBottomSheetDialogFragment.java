/*
 * Adds view-binding storage to the bottom-sheet base: createView inflates through the factory and
 * keeps the binding until onDestroyView, and binding() throws while none is held. Unlike
 * BaseBindingFragment, it does not run initView on the root.
 */
package dravolix.fragment;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

public class BaseBindingBottomSheetDialogFragment<Binding extends ViewBinding> extends BaseBottomSheetDialogFragment {

    private Binding binding;

    public Binding binding() {
        if(binding == null)
            throw new RuntimeException("Binding is null");
        return binding;
    }

    public Binding createView(LayoutInflater inflater, BaseBindingFragment.BindingFactory<Binding> factory) {
        binding = factory.inflate(inflater);
        return binding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

/*
 * ViewBinding variant of BaseFragment. Subclasses inflate through a BindingFactory, and createView
 * stores the binding and runs initView on its root, so the toolbar, ButterKnife and the progress
 * and empty views are set up just as for layout ids. The layout-id createView is disabled by
 * throwing. The binding is held only from createView until onDestroyView.
 */
package dravolix.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

public class BaseBindingFragment<Binding extends ViewBinding> extends BaseFragment {

    public interface BindingFactory<Binding extends ViewBinding> {
        Binding inflate(LayoutInflater inflater);
    }

    private Binding binding;

    /**
     * Throws between views; for code that may run when no view exists, use runOnBinding instead.
     */
    public Binding binding() {
        if(binding == null)
            throw new RuntimeException("Binding is null");
        return binding;
    }

    public Binding createView(LayoutInflater inflater, BindingFactory<Binding> factory) {
        binding = factory.inflate(inflater);
        // initView needs the root, so the binding is stored first and then the base setup runs on
        // it.
        initView(binding.getRoot());
        return binding;
    }

    /**
     * Использовать метод, поддерживающий создание binding
     */
    @Override
    public View createView(int layoutId, LayoutInflater inflater) {
        throw new RuntimeException("Use createView with binding support for class "+getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Runs the runnable only while a binding is held; otherwise it silently does nothing.
     */
    public void runOnBinding(Runnable runnable) {
        if(binding == null)
            return;
        runnable.run();
    }
}

/*
 * Activity base whose content view comes from a ViewBinding factory rather than a layout id. The
 * layout-id onCreate throws, so subclasses must call onCreate(factory, bundle), which stores the
 * binding that binding() returns.
 */
package dravolix.activity;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import dravolix.fragment.BaseBindingFragment;

public class BaseBindingActivity<Binding extends ViewBinding> extends BaseActivity {

    private Binding binding;

    /**
     * Throws until onCreate(factory, ...) has stored the inflated binding.
     */
    public Binding binding() {
        if (binding == null)
            throw new RuntimeException("Binding is null");

        return binding;
    }

    @Override
    public void onCreate(int layout, Bundle savedInstanceState) {
        throw new RuntimeException("Use createView with binding support for class " + getClass().getName());
    }

    /**
     * Follows the same order as the layout version (platform onCreate, field mapping, content,
     * initView) but skips ButterKnife, since views are reached through the binding.
     */
    public void onCreate(BaseBindingFragment.BindingFactory<Binding> factory, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityImpl.mapBundleToActivity(this, savedInstanceState);

        binding = factory.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        initView();
    }
}

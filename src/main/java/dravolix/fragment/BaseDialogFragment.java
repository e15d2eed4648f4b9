/*
 * Abstract dialog base that holds Rx subscriptions and a ButterKnife binding. Subclasses call
 * bindView after inflating, and onDestroyView clears the disposables and unbinds before the view
 * goes away. It reads the injector directly from the App application rather than through
 * BaseFragmentHelper, while getInstance still goes through the helper.
 */
package dravolix.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import dravolix.LoaderInterface;

import ru.syrolia.App;
import ru.syrolia.di.Injector;

public abstract class BaseDialogFragment extends DialogFragment implements LoaderInterface {
    public final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public Injector getInjector() {
        // getActivity() must be non-null here, so call this only while the dialog is attached.
        return ((App) getActivity().getApplication()).getInjector();
    }

    public <T> T getInstance(Class<T> aClass) {
        return BaseFragmentHelper.getInstance(this, aClass);
    }

    @Override
    public void onDestroyView() {
        // clear disposes the current subscriptions but keeps the container usable for the next
        // view.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}

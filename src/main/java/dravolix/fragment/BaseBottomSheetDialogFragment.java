/*
 * Base for bottom-sheet dialogs that routes lifecycle callbacks to BaseFragmentHelper, the same
 * helper BaseFragment uses, so creation, pause and resume, state saving and view cleanup behave
 * alike for both. The disposables and the ButterKnife unbinder are handed to the helper when the
 * view is destroyed. On start the sheet is forced fully open, and the dialog always uses one fixed
 * theme. The toast helpers use requireContext, so they throw rather than skip when the fragment is
 * detached.
 */
package dravolix.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.CompositeDisposable;

import dravolix.LoaderInterface;

import ru.syrolia.R;
import ru.syrolia.di.Injector;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements LoaderInterface {

    /**
     * Subclasses add their subscriptions here; the helper receives this container in
     * onDestroyView.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected Unbinder unbinder;

    public Injector getInjector() {
        return BaseFragmentHelper.getInjector(this);
    }

    public <T> T getInstance(Class<T> c) {
        return BaseFragmentHelper.getInstance(this, c);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragmentHelper.onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The helper runs before super, while the view still exists.
        BaseFragmentHelper.onDestroyView(disposables, unbinder);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pause calls the helper before super, while resume calls it after super, so the helper
        // always sees the view as active.
        BaseFragmentHelper.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseFragmentHelper.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseFragmentHelper.onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // BottomSheetDialog может кинуть эксепшен в BottomSheetDialog.ensureContainerAndBehavior
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                // STATE_EXPANDED opens the sheet fully rather than at its peek height.
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch(Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void toast(String s) {
        Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show();
    }

    public void toast(Throwable throwable) {
        // The message is passed as is, so a throwable without a message gives a toast with no
        // text.
        Toast.makeText(requireContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getTheme() {
        // Every bottom sheet built on this base is styled by this one theme.
        return R.style.BottomSheetDialogTheme;
    }
}

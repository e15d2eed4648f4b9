/*
 * Base for screens. initView wires a freshly inflated view: the toolbar becomes the action bar
 * with an optional drawer toggle, ButterKnife binds fields, and optional progress and empty-text
 * views are looked up for the show, hide and error helpers. Lifecycle callbacks go to
 * BaseFragmentHelper, shared with the bottom-sheet base, and onDestroyView detaches the drawer
 * listener before handing over the disposables and unbinder. Errors fall back to a toast when the
 * layout has no empty-text view. Toasts, titles and back presses are skipped while no activity is
 * attached.
 */
package dravolix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import dravolix.LoaderInterface;
import dravolix.activity.BaseActivity;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.activities.ToolbarHistoryFragment;
import ru.syrolia.di.Injector;

public class BaseFragment extends Fragment implements LoaderInterface {

    public final CompositeDisposable disposables = new CompositeDisposable();

    protected ProgressBar progressBar;
    protected TextView emptyText;

    protected Unbinder unbinder;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Set as the toolbar navigation listener for ToolbarHistoryFragment screens, so the arrow acts
     * as back.
     */
    private void onBackClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Inflated without a parent; initView runs before returning, so the fields are ready by the
     * end of onCreateView.
     */
    public View createView(int id, LayoutInflater inflater) {
        View view = inflater.inflate(id, null);
        initView(view);
        return view;
    }

    public Injector getInjector() {
        return BaseFragmentHelper.getInjector(this);
    }

    public <T> T getInstance(Class<T> c) {
        return BaseFragmentHelper.getInstance(this, c);
    }

    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * With a non-null root, the inflater attaches the layout to it and returns that root, not the
     * new view.
     */
    public View inflate(int id, ViewGroup view) {
        return LayoutInflater.from(getActivity()).inflate(id, view);
    }

    public View inflate(int id) {
        return LayoutInflater.from(getActivity()).inflate(id, null);
    }

    /**
     * Находит в представлении тулбар и подключает к нему ActionBar.<br>
     * Также инициализирует DrawerLayout и ActionBarDrawerToggle из layout активити
     * @param view представление
     * @param registerDrawer инициализировать тулбар, даже если фрагмент не ToolbarFragment
     */
    public void initToolbar(View view, boolean registerDrawer) {
        // Runs only for ToolbarFragment screens unless the caller forces it with registerDrawer.
        if (!(this instanceof ToolbarFragment) && !registerDrawer) return;
        final Toolbar tb = view.findViewById(R.id.toolbar);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (tb == null || activity == null) return;
        // An activity with a toolbar of its own keeps it as the action bar (the order screen).
        if (activity instanceof BaseActivity && ((BaseActivity) activity).getToolbar() != null) return;

        // From here on the fragment's toolbar is the activity's action bar, showing the up and
        // home buttons.
        activity.setSupportActionBar(tb);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        // Hookup the navigation drawer (if present)
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        if (layout != null) {
            // A second initToolbar call would otherwise leave the old toggle on the drawer;
            // removing it first keeps at most one toggle per fragment.
            removeDrawerToggle();
            // Passing the toolbar makes the toggle draw its navigation icon and open or close the
            // drawer when it is clicked.
            drawerToggle = new ActionBarDrawerToggle(activity, layout, tb, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout = layout;
            layout.addDrawerListener(drawerToggle);
            // Make sure the toggle is in sync with the drawer
            layout.post(drawerToggle::syncState);
        }

        // Set after the toggle, so this listener replaces the toggle's click handling and the
        // button goes back instead of opening the drawer.
        if (this instanceof ToolbarHistoryFragment) {
            tb.setNavigationOnClickListener(this::onBackClick);
        }
    }

    public void initView(View view) {
        initToolbar(view, false);
        unbinder = ButterKnife.bind(this, view);

        // The platform ids come first and the app's R.id.progress and R.id.empty are the fallback;
        // either field may stay null, and the helpers below allow that.
        progressBar = view.findViewById(android.R.id.progress);
        emptyText = view.findViewById(android.R.id.empty);

        if (progressBar == null) {
            progressBar = view.findViewById(R.id.progress);
        }
        if (emptyText == null) {
            emptyText = view.findViewById(R.id.empty);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragmentHelper.onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detached first, so the activity's drawer does not keep the toggle of a destroyed view.
        removeDrawerToggle();
        BaseFragmentHelper.onDestroyView(disposables, unbinder);
        super.onDestroyView();
    }

    /** Takes this fragment's toggle off the activity's drawer; the two fields are set together. */
    private void removeDrawerToggle() {
        // drawerLayout is non-null whenever drawerToggle is, because initToolbar assigns them
        // together.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerLayout = null;
        drawerToggle = null;
    }

    @Override
    public void onPause() {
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

    public void setError(int id) {
        setError(getString(id));
    }

    public void setError(String error) {
        // Only shows the message; hiding the progress bar is left to showError.
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(error);
        } else {
            toast(error);
        }
    }

    /**
     * A non-null tag adds the replacement to the back stack under that name, so back returns to
     * the previous child; a null tag replaces it with no history. The commit runs asynchronously.
     */
    public void setFragment(int layout, Fragment fragment, String tag) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(layout, fragment);
        transaction.commit();
    }

    public void setText(int view, String text) {
        // requireView throws while there is no view, and the id must point to a TextView.
        final TextView textView = requireView().findViewById(view);
        textView.setText(text);
    }

    public void setText(View parent, int view, String text) {
        final TextView textView = parent.findViewById(view);
        textView.setText(text);
    }

    public void setTitle(@StringRes int resId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(resId);
        }
    }

    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void showError(Throwable throwable) {
        // The progress bar is hidden first, so a failed load shows only the message.
        hideProgressBar();
        setError(throwable.getMessage());
    }

    public void showError(int id) {
        showError(getString(id));
    }

    public void showError(String error) {
        hideProgressBar();
        setError(error);
    }

    public void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void showProgressBar(Disposable disposable) {
        showProgressBar();
    }

    /**
     * Long toasts, unlike the short ones of the bottom-sheet base.
     */
    public void toast(int msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public void toast(Throwable throwable) {
        // Nothing is shown for a null throwable or an empty message.
        if (getActivity() != null && throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void toast(String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }
}

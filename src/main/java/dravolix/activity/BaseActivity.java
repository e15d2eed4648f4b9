/*
 * Base activity that builds its screen and offers UI helpers for subclasses. A subclass calls
 * onCreate(layout, bundle), which runs the platform onCreate and fills public @Extra and
 * @InstanceState fields through BaseActivityImpl. It then sets the layout, binds ButterKnife views
 * and runs initView to find the optional empty text, progress bar and toolbar. The error, progress
 * and toast helpers switch those views and fall back to toasts when a view is absent. Rx
 * subscriptions put in the shared CompositeDisposable are cleared in onDestroy, and
 * onSaveInstanceState writes the @InstanceState fields back out.
 */
package dravolix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import dravolix.LoaderInterface;

import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.di.Injector;

/**
 * Base Activity, add some helper method
 */
public abstract class BaseActivity extends AppCompatActivity implements LoaderInterface {
    /**
     * Found by android.R.id.empty in initView and null when the layout has none, so every helper
     * that touches it checks for null first.
     */
    public TextView emptyText;
    private Toolbar toolbar;
    public ProgressBar progressBar;
    /**
     * Created once in the constructor; onDestroy calls clear, which disposes every subscription
     * added so far and empties the container.
     */
    protected final CompositeDisposable disposables;

    public BaseActivity() {
        this.disposables = new CompositeDisposable();
    }

    /**
     * Casts the application to App, so this throws ClassCastException if the manifest names a
     * different Application class.
     */
    public Injector getInjector() {
        return ((App) getApplication()).getInjector();
    }

    public void hideError() {
        if (emptyText != null)
            emptyText.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs after setContentView so findViewById sees the inflated layout; a view with R.id.toolbar
     * becomes the support action bar with an up arrow, which onSupportNavigateUp answers by
     * finishing.
     */
    public void initView() {
        emptyText = findViewById(android.R.id.empty);
        progressBar = findViewById(android.R.id.progress);

        // set toolbar
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
    }

    /**
     * Fields are mapped from the intent and saved bundle before the layout is set, so subclass
     * fields are already filled when initView and later setup read them.
     */
    public void onCreate(int layout, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityImpl.mapBundleToActivity(this, savedInstanceState);
        setContentView(layout);

        // bind views
        ButterKnife.bind(this, getWindow().getDecorView());

        initView();
    }

    @Override
    public void onDestroy() {
        // Disposes pending subscriptions before the framework tears the activity down, so
        // callbacks don't reach views of a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the framework has written its own state, adding the activity's @InstanceState
        // fields to the same bundle.
        BaseActivityImpl.onSaveInstanceStateImpl(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this activity instead of navigating to a declared parent.
        finish();
        return true;
    }

    /**
     * Returns null when the launching intent carried no extras.
     */
    public Bundle requireExtras() {
        return getIntent().getExtras();
    }

    /**
     * Hides the progress bar and shows the message in emptyText, or as a long toast when the
     * layout has no empty view.
     */
    public void setError(String error) {
        hideProgressBar();
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(error);
        } else {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With no tag the transaction is not added to the back stack, so Back does not undo the
     * replacement.
     */
    public void setFragment(int regionId, Fragment Fragment) {
        setFragment(regionId, Fragment, null, false);
    }

    public void setText(int textId, String text) {
        ((TextView) findViewById(textId)).setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(null);
        }
    }

    /**
     * Shows the throwable's message through setError, so e must not be null.
     */
    public void showError(Throwable e) {
        hideProgressBar();
        setError(e.getMessage());
    }

    /**
     * Also hides emptyText, so an error left from a previous load disappears when a new load
     * starts.
     */
    public void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (emptyText != null)
            emptyText.setVisibility(View.GONE);
    }

    public void toast(String text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setFragment(int regionId, Fragment Fragment, String tag) {
        setFragment(regionId, Fragment, tag, false);
    }

    /**
     * A non-null tag puts the transaction on the back stack under that name. When animated, the
     * four animations are enter, exit, pop-enter and pop-exit, so Back slides the opposite way.
     * replace removes whatever fragments the region held.
     */
    public void setFragment(int regionId, Fragment Fragment, String tag, boolean animated) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tag != null) {
            transaction.addToBackStack(tag);
        }

        if (animated) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }

        transaction.replace(regionId, Fragment);
        transaction.commit();
    }

    public void setText(View parentView, int resId, String text) {
        ((TextView) parentView.findViewById(resId)).setText(text);
    }

    /**
     * Same as showProgressBar(); this signature fits RxJava's Consumer<Disposable>, for example as
     * a doOnSubscribe callback.
     */
    public void showProgressBar(Disposable x) {
        showProgressBar();
    }

    /**
     * A null throwable or one without a message shows nothing.
     */
    public void toast(Throwable e) {
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource, then follows the same path as setError(String).
     */
    public void setError(int resId) {
        setError(getString(resId));
    }

    @Override
    public void setTitle(int i) {
        super.setTitle(i);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(i);
            actionBar.setSubtitle(null);
        }
    }

    /**
     * Unlike the String form there is no empty check; the resource id must exist.
     */
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public CompositeDisposable disposables() {
        return disposables;
    }

    /**
     * Null before initView runs or when the layout has no R.id.toolbar.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }
}

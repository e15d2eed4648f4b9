/*
 * Shows a loading screen for one Rx stream. A caller creates it with newInstance, then sets the
 * stream, the login listener and the toolbar flag before adding it. onCreateView applies the flag,
 * the listener and the hint to the LoadLayout. onViewCreated subscribes, shows progress on
 * subscribe, hides it on an item and hands any error to the LoadLayout.
 */
package ru.syrolia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.account.NeedLoginListener;
import ru.syrolia.common.ui.LoadLayout;

public class LoadFragment extends BaseFragment {
    /**
     * The hint goes into the fragment arguments under "hint", which onCreateView reads back.
     */
    public static LoadFragment newInstance(String hint) {
        Bundle bundle = new Bundle();
        bundle.putString("hint", hint);
        LoadFragment fragment = new LoadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private NeedLoginListener loginListener;
    /**
     * Must be set through setObservable or setSingle before the view is created, because
     * onViewCreated subscribes to it without a null check.
     */
    private Observable<?> observable;
    private boolean showToolbar = false;

    public LoadFragment() {

    }

    @Override
    public void hideProgressBar() {
        LoadLayout loadLayout = (LoadLayout) getView().findViewById(R.id.loadLayout);
        if (loadLayout != null) {
            loadLayout.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.fragment_load, inflater);
        View appbar = view.findViewById(R.id.appbar);
        LoadLayout loadLayout = view.findViewById(R.id.loadLayout);

        if (showToolbar) {
            initToolbar(view, true);
        } else {
            appbar.setVisibility(View.GONE);
        }

        loadLayout.setLoginListener(loginListener);
        loadLayout.hintText(getArguments() != null ? getArguments().getString("hint") : null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every emitted item calls hideProgressBar, not only the first one, and an error goes to
        // setError instead.
        Disposable disposable = observable.doOnSubscribe(disposable1 -> showProgressBar())
                .subscribe(o -> hideProgressBar(), this::setError);
        // Kept in the inherited disposables collection rather than dropped.
        disposables.add(disposable);
    }

    public void setError(Throwable e) {
        hideProgressBar();
        LoadLayout loadLayout = (LoadLayout) getView().findViewById(R.id.loadLayout);
        if (loadLayout != null) {
            loadLayout.error(e);
        }
    }

    public void setSingle(Single single) {
        observable = single.toObservable();
    }

    @Override
    public void showProgressBar(Disposable disposable) {
        LoadLayout loadLayout = (LoadLayout) getView().findViewById(R.id.loadLayout);
        if (loadLayout != null) {
            loadLayout.show();
        }
    }

    public void setLoginListener(NeedLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setObservable(Observable observable) {
        this.observable = observable;
    }

    /**
     * Takes effect only if called before onCreateView, which reads the flag once and otherwise
     * hides the app bar.
     */
    public void showToolbar() {
        showToolbar = true;
    }
}

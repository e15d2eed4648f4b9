package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions 2 (com.github.tbruyelle:rxpermissions), which the package registry
 * here does not serve: runtime permission requests as an Observable. request emits true at once
 * when every permission is already granted; otherwise it asks through a headless fragment
 * (RxPermissionsFragment) and emits, once the user has answered, whether all were granted.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Fragment fragment;
    private final FragmentActivity activity;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public RxPermissions(FragmentActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    /**
     * The check runs on subscription, so the caller subscribes on the main thread while the
     * fragment or activity is attached.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            if (isGranted(permissions)) {
                return Observable.just(true);
            }
            return headlessFragment().request(permissions);
        });
    }

    private boolean isGranted(String... permissions) {
        Context context = fragment != null ? fragment.requireContext() : activity;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager manager = fragment != null
                ? fragment.getChildFragmentManager()
                : activity.getSupportFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            manager.beginTransaction().add(headless, TAG).commitNow();
        }
        return headless;
    }
}

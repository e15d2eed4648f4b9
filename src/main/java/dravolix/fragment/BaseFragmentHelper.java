/*
 * Static helpers that fragment lifecycle callbacks delegate to. onCreate fills annotated public
 * fields from the arguments and the saved state, and onSaveInstanceState writes them back.
 * onResume and onPause register and unregister bus listeners through the application's Injector,
 * and onDestroyView releases subscriptions and view bindings. getInstance finds a collaborator of
 * a given type in the fragment, its parent chain or its activity.
 */
package dravolix.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import dravolix.anotations.BusListener;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.helpers.ReflectionHelper;

import ru.syrolia.App;
import ru.syrolia.di.Injector;

public class BaseFragmentHelper {

	/**
	 * Requires an attached fragment whose application is App; requireActivity throws otherwise.
	 */
	public static Injector getInjector(Fragment fragment) {
		return ((App) fragment.requireActivity().getApplication()).getInjector();
	}

	/**
	 * Checks the fragment itself first, then each parent fragment outward, then the host activity;
	 * the first match wins, and no match throws RuntimeException.
	 */
	public static <T> T getInstance(Fragment fragment, Class<T> cls) {
		if (cls.isInstance(fragment)) {
			return cls.cast(fragment);
		}
		Fragment parent = fragment.getParentFragment();
		while (parent != null) {
			if (cls.isInstance(parent)) {
				return cls.cast(parent);
			}
			parent = parent.getParentFragment();
		}
		FragmentActivity activity = fragment.getActivity();
		if (cls.isInstance(activity)) {
			return cls.cast(activity);
		}
		throw new RuntimeException("Not found " + cls.getName() + " in " + fragment.getClass().getName());
	}

	public static void onCreate(Fragment fragment, Bundle savedInstanceState) {
		if (fragment.getArguments() != null) {
			ReflectionHelper.mapBundle(fragment, fragment.getArguments(), Extra.class);
		}
		// Runs after the arguments, so a saved field with the same name overrides the argument
		// value.
		if (savedInstanceState != null) {
			ReflectionHelper.mapBundle(fragment, savedInstanceState, InstanceState.class);
		}
	}

	public static void onDestroyView(CompositeDisposable compositeDisposable, Unbinder unbinder) {
		if (compositeDisposable != null) {
			// clear, unlike dispose, leaves the composite usable for new subscriptions.
			compositeDisposable.clear();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Any failure, such as unregistering a fragment that was never registered, is swallowed.
	 */
	public static void onPause(Fragment fragment) {
		try {
			if (fragment instanceof BusListener) {
				BaseFragmentHelper.getInjector(fragment).bus().unregister(fragment);
			}
		} catch (Throwable e) {
		}
	}

	public static void onResume(Fragment fragment) {
		try {
			if (fragment instanceof BusListener) {
				BaseFragmentHelper.getInjector(fragment).bus().register(fragment);
			}
		} catch (Throwable e) {
		}
	}

	public static void onSaveInstanceState(Fragment fragment, Bundle outState) {
		ReflectionHelper.mapObjectToBundle(fragment, outState, InstanceState.class);
	}
}

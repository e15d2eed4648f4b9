/*
 * Collects int, string and serializable arguments into one Bundle through chained calls; build
 * then instantiates the fragment class reflectively and attaches the bundle.
 */
package dravolix.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Билдер фрагментов
 *
 */
public class FragmentBuilder<T extends Fragment> {

	private final Bundle arguments = new Bundle();

	private final Class<? extends Fragment> fClass;

	private FragmentBuilder(Class<? extends Fragment> fClass) {
		this.fClass = fClass;
	}

	public static <Z extends Fragment> FragmentBuilder<Z> create(Class<Z> fClass) {
		return new FragmentBuilder<>(fClass);
	}

	public FragmentBuilder<T> argInt(String paramName, int value) {
		arguments.putInt(paramName, value);
		return this;
	}

	public FragmentBuilder<T> argSerializable(String paramName, Serializable serializable) {
		arguments.putSerializable(paramName, serializable);
		return this;
	}

	public FragmentBuilder<T> argString(String paramName, String value) {
		arguments.putString(paramName, value);
		return this;
	}

	/**
	 * Needs a public no-argument constructor, and any failure is rethrown as RuntimeException.
	 * With no arguments getArguments stays null, and repeated builds share the same Bundle.
	 */
	public T build() {
		try {
			T fragment = (T) fClass.newInstance();
			if (!arguments.isEmpty()) {
				fragment.setArguments(arguments);
			}
			return fragment;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

}

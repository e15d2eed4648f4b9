/*
 * MutableLiveData that refuses to hand out null and accepts writes from any thread.
 */
package com.fensanix.sdk.support.vm;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Не null
 */
public final class StateLiveData<T> extends MutableLiveData<T> {

    public StateLiveData(T value) {
        super(value);
    }

    @Override
    public final T getValue() {
        T value = super.getValue();
        // This also fails when the instance was built with null and no non-null value has arrived
        // since.
        if (value == null) {
            throw new IllegalStateException(
                "Value in StateLiveData must not be null"
            );
        }
        return value;
    }

    @Override
    public final void setValue(T value) {
        // Off the main thread the value is posted, so getValue may briefly still return the
        // previous value.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}

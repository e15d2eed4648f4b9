package com.fensanix.sdk.support.vm;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

/**
 * A [LiveData] with a null value.
 */
public final class AbsentLiveData extends LiveData<Unit> {

    public AbsentLiveData() {
        // Setting null marks the value as set, so observers receive one null. This is a
        // main-thread-only call.
        setValue(null);
    }

}

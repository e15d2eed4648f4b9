/*
 * Switches the result mediator to follow only the LiveData returned for the latest value,
 * detaching the previous source first.
 */
package androidx.lifecycle

import androidx.arch.core.util.Function

class `Transformations$switchMap$2`<BL_MODEL : Any, S>(
    @JvmField val switchMapFunction: Function<BL_MODEL, LiveData<S>>,
    @JvmField val result: MediatorLiveData<S>,
) : Observer<BL_MODEL> {
    @JvmField var liveData: LiveData<S>? = null

    override fun onChanged(value: BL_MODEL) {
        val newLiveData = switchMapFunction.apply(value)
        // The same instance means the current source stays attached and nothing is re-registered.
        if (liveData === newLiveData) {
            return
        }
        liveData?.let { result.removeSource(it) }
        liveData = newLiveData
        newLiveData?.let { result.addSource(it) { result.value = it } }
    }
}

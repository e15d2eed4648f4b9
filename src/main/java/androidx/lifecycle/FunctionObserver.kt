/*
 * Wraps a receiver function as an Observer that runs it on each value; equality and hash follow
 * the wrapped function, so adapters over the same function match.
 */
package androidx.lifecycle

import kotlin.jvm.internal.FunctionAdapter

class `Transformations$sam$androidx_lifecycle_Observer$0`<T>(@JvmField val function: T.() -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = function.hashCode()
}

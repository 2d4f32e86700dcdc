/*
 * Wraps a one-argument function as an Observer that hands each changed value straight to it,
 * taking equality and hashing from that function.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: Function1<@ParameterName(name = "value") Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate = function
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * around one function compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

}

/*
 * Copies each Boolean emitted by the collected flow into the given MutableState, replacing the
 * previous value and doing nothing else.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class SystemTimeCorrectCollector(private val isSystemTimeCorrect: MutableState<Boolean>): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isSystemTimeCorrect.value = value
    }
}

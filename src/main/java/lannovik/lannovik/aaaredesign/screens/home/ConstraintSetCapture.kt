package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the current constraint set of the layout scope: the first capture becomes
 * both start and end, later captures are sent to the channel.
 */
class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // If only one of start and end is set, both are reset to this capture.
        if (start.value != null && end.value != null) {
            // trySend never suspends; a set the channel cannot accept is dropped.
            channel.trySend(set)
        } else {
            // First capture: use the same set as both start and end.
            start.value = set
            end.value = start.value
        }
    }
}

/*
 * Takes a snapshot of the constraint layout scope's container object each time it is invoked. The
 * first snapshot fills both the start and end states. Later snapshots are sent to the channel
 * without suspending.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) channel.trySend(rawSet)
        else {
            start.value = rawSet
            // End takes the same snapshot as start, so both are non-null after the first call and
            // every later call takes the channel branch.
            end.value = start.value
        }
    }
}

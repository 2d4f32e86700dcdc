/*
 * Invoked as a callback, this captures a fresh clone of the layout scope's container as a raw
 * constraint set; the first call seeds both the start and end states with the same set, and later
 * calls send their set through the channel instead.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class FAQConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newSet = scope.containerObject.clone()

        if (start.value != null && end.value != null) {
            // Both sets are already captured; pass the new set on through the channel.
            channel.trySend(RawConstraintSet(newSet))
        } else {
            start.value = RawConstraintSet(newSet)
            // End holds the same instance as start, so both begin equal.
            end.value = start.value
        }
    }
}

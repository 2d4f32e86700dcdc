package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Triggers re-measurement by toggling the remeasure requester
 * and marking the constraint set as dirty.
 */
class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag instead of setting true changes the value on every call, so repeated
        // requests still register.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Ensures the constraint set is treated as changed on the next pass.
        constraintSet.knownDirty = true
    }
}

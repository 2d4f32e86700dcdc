/*
 * Forces a new measurement. Flipping the boolean invalidates the measure policy that reads it, and
 * the constraint set is marked dirty so its constraints are applied again.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // The toggle changes the value on every call, for example false to true and then back to
        // false.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}

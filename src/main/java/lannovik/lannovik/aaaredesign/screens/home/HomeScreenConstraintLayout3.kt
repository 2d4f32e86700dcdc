/*
 * Toggles the remeasure flag instead of setting it to true, so every call changes its value and
 * wakes any measure pass reading it; it also marks the constraint set dirty.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class HomeScreenConstraintLayout3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}

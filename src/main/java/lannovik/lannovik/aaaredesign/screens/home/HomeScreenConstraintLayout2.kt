/*
 * A measure policy that hands all measuring and placing of a constraint layout's children to the
 * given Measurer2 and constraint set. performMeasure fills an empty placeable map and returns the
 * size, then performLayout reads that same map to place the children, so measuring must come
 * first. Reading the two MutableState values during measure subscribes this pass to them, so
 * changing either one runs measure again.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class HomeScreenConstraintLayout2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Built fresh on each pass so no placeable from an earlier measure is reused;
        // performMeasure fills it and performLayout reads it back.
        val placeables: MutableMap<Measurable, Placeable> = LinkedHashMap()

        // keep track of any content update
        contentTracker.value
        val optimizationLevel = optimizationLevel
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel,
        )

        // keep track if we needed to remeasure, so we can trigger an additional measure
        remeasureRequesterState.value

        // The layout takes exactly the width and height returned by performMeasure.
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(this@layout, measurables, placeables)
            }
        }
    }
}

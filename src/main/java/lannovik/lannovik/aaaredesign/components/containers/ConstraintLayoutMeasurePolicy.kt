/*
 * Measures the layout's children through Measurer2, using the inline DSL constraint set and the
 * given optimization level. It then reports the computed size and passes the filled placeable map
 * to ConstraintLayoutPlacement for the placement phase. Two states are read inside measure only to
 * subscribe to them: contentTracker, which is written when the content recomposes, and
 * remeasureRequesterState, which ConstraintLayoutRemeasure toggles. A change to either one
 * invalidates this measurement.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

import java.util.LinkedHashMap

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // An insertion-ordered map that performMeasure fills with each child's placeable;
        // placement later reads it back.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        contentTracker.value // Read here so that a recomposition of the content triggers a new measurement
        val calculatedSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeables,
                optimizationLevel
            )
        remeasureRequesterState.value // Read here so that a remeasure request triggers a new measurement
        // The placement block captures the same measurer, measurables and map, so placement uses
        // the results of this measurement.
        return layout(
            calculatedSize.width,
            calculatedSize.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables, placeables)
        )
    }
}

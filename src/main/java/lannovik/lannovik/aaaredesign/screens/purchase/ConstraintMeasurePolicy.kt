/*
 * Measures the layout's children with Measurer2 against a fixed constraint set, then passes the
 * results to ConstraintPlacementLambda for placement. Reading two Unit states during measurement
 * ties this policy to them, so a write to either state triggers a new measure pass.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map, in insertion order, with the placeables of the measured
        // children; the placement step then uses the same map.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // The value is discarded; the read alone subscribes measurement to content recompositions.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Read after measuring, again only to make writes to this state request another measure.
        remeasureRequesterState.value
        return layout(size.width, size.height, placementBlock = ConstraintPlacementLambda(measurer, measurables, placeableMap))
    }
}

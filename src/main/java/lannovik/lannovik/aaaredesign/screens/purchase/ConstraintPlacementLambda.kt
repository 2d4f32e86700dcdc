/*
 * Places children by handing the measurer the same measurables and the placeable map filled during
 * ConstraintMeasurePolicy's measure pass.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (PlacementScope) -> Unit {

    override fun invoke(scope: PlacementScope) {
        // Depends on placeableMap having been filled by this measurer's preceding measure pass.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}

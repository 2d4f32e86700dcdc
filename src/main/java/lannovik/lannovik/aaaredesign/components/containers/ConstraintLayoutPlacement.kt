/*
 * Runs the placement phase: Measurer2 places each child from the map the measure policy filled,
 * inside the given placement scope, so it must run after that measurement.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Contains the implementation of the placement phase of the ConstraintLayout.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            measurer.performLayout(this, measurables, placeableMap)
        }
    }
}

/*
 * Layout callback that converts the measured pixel height to Dp with the held Density and stores
 * it in topBarHeightDelegate. For example, 168 px at density 2.0 becomes 84.dp.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class TopBarHeightMeasure(
    private val localDestiny: Density,
    private val topBarHeightDelegate: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        topBarHeightDelegate.value = with(receiver = localDestiny) { it.size.height.toDp() }
    }
}

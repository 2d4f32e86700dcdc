/*
 * Layout callback that writes a measured height into a shared Dp state by dividing pixels by the
 * system display density, so 168 px at density 2.0 stores 84.dp.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class BottomButtonHeightUpdater(
    private val bottomButtonHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        bottomButtonHeight.value =
            (coordinates.size.height / Resources.getSystem().displayMetrics.density).dp
    }
}

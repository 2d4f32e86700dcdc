package lannovik.lannovik.aaaredesign.components.views.inputs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppInputTextDefaults {

    // Values left out fall back to the default content padding, not to the receiver's values.
    fun PaddingValues.copy(
        start: Dp? = null,
        top: Dp? = null,
        bottom: Dp? = null,
        end: Dp? = null
    ): PaddingValues = PaddingValues(start ?: 20.dp,top ?: 10.dp,end ?: 20.dp,bottom ?: 10.dp)

    /**
     * Reassigning this does not change the fallbacks used by copy, which stay fixed at 20 and 10
     * dp.
     */
    var contentPadding = PaddingValues(
        start = 20.dp,
        top = 10.dp,
        bottom = 10.dp,
        end = 20.dp
    )
}

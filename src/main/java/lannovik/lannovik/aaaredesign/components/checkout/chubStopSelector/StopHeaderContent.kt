package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodySemiBold

/**
 * List item that draws one stop label as a header row, called from a sticky header's item lambda
 * with its LazyItemScope and index.
 */
internal class StopHeaderContent(

    private val stop: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An opaque background keeps scrolled rows from showing through the header.
        Text(
            text = stop,
            modifier = Modifier
                .fillMaxWidth()
                .background(LannovikTheme.colors.bgDrawer)
                .padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 12.dp)
                // swallows pointer events so taps on the sticky header don't reach the list below
                .pointerInput(Unit) {},
            color = LannovikTheme.colors.fgTertiary,
            style = bodySemiBold
        )
    }

}

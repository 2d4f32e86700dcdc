package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reading filterButtonHeight during composition makes the spacer recompose whenever that height is
 * updated.
 */
internal class FilterButtonSpacer(
    private val density: Density,
    private val filterButtonHeight: MutableState<Dp>
) {
    /**
     * With a 48dp button, the spacer is 72dp. The gap is the same at any density.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Filter button height plus 24dp.
        Spacer(
            modifier = Modifier.height(
                filterButtonHeight.value + 24.dp
            )
        )
    }
}

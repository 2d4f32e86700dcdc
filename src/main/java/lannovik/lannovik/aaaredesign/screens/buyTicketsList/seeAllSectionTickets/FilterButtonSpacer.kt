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
     * With density 2 and a 48dp button, the 24dp becomes 48px and then 48dp, so the spacer is
     * 96dp. The gap grows with density.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Filter button height plus 24dp converted to pixels, used again as a dp value.
        Spacer(
            modifier = Modifier.height(
                filterButtonHeight.value + with(density) { 24.dp.toPx() }.dp
            )
        )
    }
}

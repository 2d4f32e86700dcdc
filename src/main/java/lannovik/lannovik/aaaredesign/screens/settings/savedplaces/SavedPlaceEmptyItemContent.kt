package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Lazy list row for a place type that has no saved place yet.
class SavedPlaceEmptyItemContent(
    private val items: List<SavedPlaceType>,
    private val viewModel: SavedPlacesViewModel
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException when index is outside items.
        val type = items[index]

        SavedPlaceEmptyItem(
            type = type,
            itemContainerColor = LannovikTheme.colors.bgCard,
            itemContentColor = Color.Transparent,
            onPlaceClick = remember(viewModel, type) {
                { viewModel.onEmptyPlaceClick(type) }
            }
        )
    }

}

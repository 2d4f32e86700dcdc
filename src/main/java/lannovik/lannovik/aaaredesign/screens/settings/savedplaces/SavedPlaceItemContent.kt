package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// Lazy list row for a saved place; throws if no saved place of the row's type exists.
class SavedPlaceItemContent(
    private val items: List<SavedPlaceType>,
    private val viewModel: SavedPlacesViewModel,
    private val state: State<SavedPlacesState>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val type =  items[index]
        // Matches the enum's name against the stored placeType string, so renaming a
        // SavedPlaceType constant makes this lookup fail.
        val savedPlace = state.value.savedPlaces.first { it.placeType == type.name }

        SavedPlaceItem(
            savedPlace = savedPlace,
            itemContainerColor = LannovikTheme.colors.bgCard,
            itemContentColor = Color.Transparent,
            onClick = remember(viewModel, type, savedPlace) {
                { viewModel.onSavedPlaceClick(type, savedPlace) }
            }
        )
    }

}

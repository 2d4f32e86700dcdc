package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

class SavedPlacesScreenItemContent(
                private val items: List<Any>,
                private val viewModel: SavedPlacesViewModel,
            ) : @Composable LazyItemScope.(Int) -> Unit {
                @Composable
                override fun invoke(scope: LazyItemScope, index: Int) {
                    // Every item must be a SavedPlaceEntity; any other type makes this cast throw.
                    val place = items[index] as SavedPlaceEntity
        val colors = LannovikTheme.colors

        // A tap always opens the sheet as CUSTOM, whatever type the stored place has.
        SavedPlaceItem(
            place = place,
            topBackground = colors.bgCard,
            bottomBackground = Color.Transparent,
            onClick = {
                viewModel.openEditSheet(SavedPlaceType.CUSTOM, place)
            },
        )
                }
            }

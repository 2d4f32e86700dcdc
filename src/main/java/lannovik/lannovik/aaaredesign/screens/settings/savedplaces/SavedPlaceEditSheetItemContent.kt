package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.PlaceSuggestionItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
             * Search-result row followed by a divider; tapping a row forwards the
             * selected place to [onPlaceSelected].
             */
            class SavedPlaceEditSheetItemContent(
                private val items: List<Any>,
                private val state: SavedPlacesState,
                private val onPlaceSelected: (PlaceSearchResult) -> Unit,
            ) : @Composable LazyItemScope.(Int) -> Unit {
                @Composable
                override fun invoke(scope: LazyItemScope, index: Int) {
                    // Every item must be a PlaceSearchResult; any other type makes this cast
                    // throw.
                    val result = items[index] as PlaceSearchResult
        val colors = LannovikTheme.colors
        // Leading and trailing spaces are dropped before the query reaches the row.
        val query = state.searchQuery.trim()
        PlaceSuggestionItem(
            result = result,
            query = query,
            onClick = { onPlaceSelected(result) },
        )
        // A divider is drawn after every row, including the last one.
        HorizontalDivider(
            color = colors.brDivider.copy(alpha = 0.4f),
        )
                }
            }

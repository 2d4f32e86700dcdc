/*
 * Renders one place search result as a suggestion row with a faint divider beneath, highlighting
 * the current search query and reporting taps through onPlaceSelected.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.PlaceSuggestionItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Search-result row followed by a divider; tapping a row forwards the
 * selected place to [onPlaceSelected].
 */
@Composable
fun SearchResultItem(
    place: PlaceSearchResult,
    state: SavedPlacesState,
    onPlaceSelected: (PlaceSearchResult) -> Unit,
) {
        val colors = LannovikTheme.colors
        // Surrounding whitespace is trimmed, so a query of "  main st " highlights "main st", and
        // an all-blank query gives an empty highlight.
        val query = state.searchQuery.trim()
        PlaceSuggestionItem(
            place = place,
            highlight = query,
            onClick = { onPlaceSelected(place) },
        )
        HorizontalDivider(
            color = colors.brDivider.copy(alpha = 0.4f),
        )
}

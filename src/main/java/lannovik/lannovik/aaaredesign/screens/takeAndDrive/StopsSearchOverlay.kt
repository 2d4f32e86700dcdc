/*
 * Full-screen stop list used for searching. With a blank query, stops are ordered by the user's
 * favourites and most-picked history; otherwise they are filtered by a normalised name match. The
 * list is memoised on its three inputs. A tap on a row reports the stop id, and taps outside the
 * list dismiss the overlay.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.utils.extensions.removePolish

/**
 * Declared as a LazyItemScope extension so that fillParentMaxSize can centre the message in the
 * list's viewport.
 */
private val noResultsLabel: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillParentMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.filter_no_results),
            color = LannovikTheme.colors.fgDefault,
            textAlign = TextAlign.Center,
            style = heading2
        )
    }
}

@Composable
fun StopsSearchOverlay(
    stops: List<TadStop>,
    favourites: List<TakeAndDriveStopEntity>,
    searchQuery: String,
    onStopClick: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Recomputed only when stops, favourites or the query change.
    val visibleStops = remember (stops, favourites, searchQuery) {

        if (searchQuery.isBlank()) {

            val favouriteIds = favourites.filter { it.isFavourite }.map { it.name }
            // A null count is treated as 0 and excluded, and at most the 20 highest counts are
            // kept.
            val frequentIds = favourites.filter { (it.selectedCount?: 0) > 0 }
                .sortedByDescending { it.selectedCount }.take(20).map { it.name }

            // distinct keeps first occurrences, so favourites come first in their list order,
            // followed by frequent stops by count, with matching done by name. Example: A
            // (favourite, count 0), B (count 5) and C (favourite, count 2) give [A, C, B], so
            // stops A to E show as A, C, B, D, E.
            val prioritizedIds = (favouriteIds + frequentIds).distinct()
            stops.filter { it.name in prioritizedIds }.sortedBy { prioritizedIds.indexOf(it.name) } +
            stops.filter { it.name !in prioritizedIds }.sortedBy { it.name }
        } else {
            // Both sides are lowercased and passed through removePolish, the query is trimmed, and
            // " - " in the name becomes a space, so the name "Central - North" matches the query
            // "central north".
            stops.filter { it -> it.name.replace(" - ", " ").lowercase().removePolish().contains(searchQuery.trim().lowercase().removePolish()) }.sortedBy { it.name }

        }

    }

    Box(modifier = modifier.fillMaxSize().background(LannovikTheme.colors.bgDrawer).clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null
    ) {
        onDismiss()
    }) {
        // The empty click handler consumes taps on the list, so they never reach the Box's
        // onDismiss.
        LazyColumn(modifier = Modifier.fillMaxSize().clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {  }) {
            if (visibleStops.isNotEmpty()) {
                // Rows report the stop id, although the ordering above works on names.
                items(visibleStops) { stop ->
                    Text(stop.name, color = LannovikTheme.colors.fgDefault, style = bodyMedium, modifier = Modifier.fillMaxWidth().clickable { onStopClick(stop.id) }.padding(16.dp, 16.dp))
                    HorizontalDivider(thickness = 1.dp, color = LannovikTheme.colors.fgSecondary)
                }
            } else {
                item(content = noResultsLabel)
            }
        }
    }
}

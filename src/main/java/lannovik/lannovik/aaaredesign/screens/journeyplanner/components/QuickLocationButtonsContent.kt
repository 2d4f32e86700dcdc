/*
 * Lays out a column of two horizontal rows of location chips. The first row holds up to two action
 * chips, each shown only when its own flag is set. The second row lists saved places inside an
 * intro showcase. Every tap goes straight up through the supplied callbacks, and the composable
 * keeps no state of its own.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenralin.lib.showcase.IntroShowcase

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

@Composable
internal fun AnimatedVisibilityScope.QuickLocationButtonsContent(
    isLocationEnabled: Boolean,
    onMyLocationClick: () -> Unit,
    showMapOption: Boolean,
    onPickFromMapClick: () -> Unit,
    showSavedPlacesShowcase: Boolean,
    onSavedPlacesShowcaseDismissed: () -> Unit,
    savedPlaces: List<SavedPlaceEntity>,
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit,
    onAddSavedPlaceClick: () -> Unit,
) {
    Column {
        // Items are added conditionally, so this row can hold zero, one or two chips, always in
        // the order my location then map.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // My Location (only if enabled)
            if (isLocationEnabled) item {
                MyLocationChip(onClick = onMyLocationClick)
            }

            // Pick on Map (only if the option is shown)
            if (showMapOption) item {
                PickFromMapChip(onClick = onPickFromMapClick)
            }
        }

        // The showcase overlay is driven by showSavedPlacesShowcase. Completing it, including by a
        // click outside, calls onSavedPlacesShowcaseDismissed.
        IntroShowcase(
            showIntroShowCase = showSavedPlacesShowcase,
            onShowCaseCompleted = { onSavedPlacesShowcaseDismissed() },
            dismissOnClickOutside = true,
        ) {
            // Placed inside the showcase content because it needs the IntroShowcaseScope receiver
            // to mark its target chip.
            QuickLocationButtonsSavedPlaces(
                savedPlaces = savedPlaces,
                onSavedPlaceClick = onSavedPlaceClick,
                onEditSavedPlace = onEditSavedPlace,
                onDeleteSavedPlace = onDeleteSavedPlace,
                onSavedPlaceTypeClick = onSavedPlaceTypeClick,
                onAddSavedPlaceClick = onAddSavedPlaceClick
            )
        }
    }
}

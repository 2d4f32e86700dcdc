/*
 * Renders the saved places row in three parts. Existing saved places come first, highest id first.
 * Next comes a chip for each default preset type that no saved place uses yet, and an add chip
 * always comes last. A single showcase highlight goes on the first saved place, or on the first
 * empty preset chip when there are no saved places. Each callback receives the exact entity or
 * preset that was tapped.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.fenralin.lib.showcase.IntroShowcaseScope
import com.fenralin.lib.showcase.component.ShowcaseStyle

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

@Composable
internal fun IntroShowcaseScope.QuickLocationButtonsSavedPlaces(
    savedPlaces: List<SavedPlaceEntity>,
    onSavedPlaceClick: (SavedPlaceEntity) -> Unit,
    onEditSavedPlace: (SavedPlaceEntity) -> Unit,
    onDeleteSavedPlace: (SavedPlaceEntity) -> Unit,
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit,
    onAddSavedPlaceClick: () -> Unit
) {
    // The first chip of the row is the showcase target.
    val showcaseTargetModifier = Modifier.introShowCaseTarget(
        index = 0,
        style = ShowcaseStyle.Default.copy(
            backgroundColor = Color(0xFF1A73E8),
            backgroundAlpha = 0.96f,
            targetCircleColor = Color.White
        ),
        content = { SavedPlacesShowcaseContent() }
    )
    // Descending id order puts the highest id first. For ids 5, 9 and 2 the chips show 9, 5, 2,
    // and the chip with id 9 takes the showcase target.
    val sortedSavedPlaces = savedPlaces.sortedByDescending { it.id }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Render filled saved places first.
        items(
            count = sortedSavedPlaces.size,
            key = { "filled_${sortedSavedPlaces[it].id}_${sortedSavedPlaces[it].placeType}" }
        ) { index ->
            val savedPlace = sortedSavedPlaces[index]
            // Only index 0 of the sorted list gets the showcase modifier; every other chip uses a
            // plain Modifier. The filled_ key prefix keeps these keys apart from the empty_ keys
            // below.
            SavedPlaceChip(
                savedPlace = savedPlace,
                onClick = { onSavedPlaceClick(savedPlace) },
                onEdit = { onEditSavedPlace(savedPlace) },
                onDelete = { onDeleteSavedPlace(savedPlace) },
                modifier = if (index == 0) showcaseTargetModifier else Modifier
            )
        }
        // Render missing preset slots after filled places.
        val usedTypes = savedPlaces.map { it.placeType }.toSet()
        // A preset is dropped when its enum name equals the placeType of any saved place.
        // usedTypes is built from the unsorted list, which yields the same set as the sorted one.
        val emptySlots = SavedPlaceType.defaultVisiblePresets.filter { it.name !in usedTypes }
        // The first empty slot becomes the showcase target only when no saved places exist. With
        // neither saved places nor empty slots, no chip is targeted.
        itemsIndexed(
            items = emptySlots,
            key = { _, preset -> "empty_${preset.name}" }
        ) { index, preset ->
            SavedPlaceTypeChip(
                type = preset,
                onClick = { onSavedPlaceTypeClick(preset) },
                modifier = if (sortedSavedPlaces.isEmpty() && index == 0) showcaseTargetModifier else Modifier
            )
        }
        // Always appended after both the filled and the empty chips, and never given the showcase
        // modifier.
        item {
            AddSavedPlaceChip(onClick = onAddSavedPlaceClick)
        }
    }
}

/** What the showcase says over the first saved place chip. */
@Composable
internal fun SavedPlacesShowcaseContent() {
    Text(
        text = stringResource(R.string.saved_places_header),
        color = Color.White,
        style = bodyMedium,
    )
}

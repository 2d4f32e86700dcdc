/*
 * Stacks a saved place's label above a short, dimmed preview of its address in a left-aligned
 * column; both lines use the theme's default foreground colour and base text style.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

@Composable
internal fun SavedPlaceLabel(
    chipLabel: String,
    place: SavedPlaceEntity,
) {
        // The preview uses take(15), so it keeps at most 15 characters of the address: a
        // 20-character address loses its last 5 with no ellipsis added, and a shorter one shows in
        // full. It is drawn at half alpha and 0.75 of the base font size, on one line.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = chipLabel,
                color = LannovikTheme.colors.fgDefault,
                style = text,
            )
            // Short address preview below the label
            Text(
                text = place.address.take(15),
                color = LannovikTheme.colors.fgDefault.copy(alpha = 0.5f),
                maxLines = 1,
                style = text.copy(
                    fontSize = text.fontSize * 0.75f,
                ),
            )
        }
}

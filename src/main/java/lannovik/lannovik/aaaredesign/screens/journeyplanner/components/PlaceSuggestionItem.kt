/*
 * Renders one tappable row for a place search result. The row shows an icon picked by place type,
 * the place's display text with the highlight string passed for bolding, and a smaller, dimmed
 * subtitle. The subtitle joins a location part with the distance: the location part is the city
 * label and full address, the street name, or the city. The distance is shown in kilometres from
 * 1000 m up and in whole metres below that.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DepartureBoard
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body

@Composable
fun PlaceSuggestionItem(
    place: PlaceSearchResult,
    highlight: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because clickable comes before padding, the tap area and ripple also cover the padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp)
    ) {
        // CITY gets the city icon and CITY_STOP gets the departure board icon. Every other type
        // falls back to the pin.
        val icon = when {
            place.locationType == PlaceType.CITY -> Icons.Default.LocationCity
            place.locationType == PlaceType.CITY_STOP -> Icons.Default.DepartureBoard
            else -> Icons.Default.LocationOn
        }

        // The null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = LannovikTheme.colors.fgDefault,
            modifier = Modifier.size(24.dp)
        )

        // weight(1f) gives the text column all the width left after the icon and the 12 dp gap.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {

            PartialBoldText(
                text = place.displayText,
                style = body,
                textColor = LannovikTheme.colors.fgDefault,
                highlight = true,
                boldText = highlight,
            )

            val subtitle = buildString {
                // Set when nothing precedes the distance, so no separator is needed
                var isCityNull = false
                // The CITY type wins over isNameUsed, so a city always shows the city label and
                // its full address.
                if(place.locationType == PlaceType.CITY) {
                    append("${stringResource(R.string.cityTitle)}, ${place.fullAddress}")
                } else if(place.isNameUsed && !place.streetName.isNullOrBlank() && !place.streetName.contains("null", ignoreCase = true)){
                    append(place.streetName)
                } else if(place.city.isNullOrBlank() || place.city.contains("null", ignoreCase = true)){
                    isCityNull = true
                } else {
                    append(place.city)
                }

                // For example, 2400 gives " • 2.4 km" and 350 gives " • 350 m". A distance of zero
                // or less adds nothing. String.format uses the default locale, so the decimal mark
                // can vary.
                if (place.distanceMeters >= 1000) {
                    // With no location part, the separator is dropped, so the subtitle starts with
                    // the distance.
                    append("${if(isCityNull) "" else " • "}${String.format("%.1f km", place.distanceMeters / 1000)}")
                } else if (place.distanceMeters > 0) {
                    append("${if(isCityNull) "" else " • "}${String.format("%.0f m", place.distanceMeters)}")
                }
            }
            // The subtitle uses 85% of the body font size and 60% text alpha so it reads as
            // secondary.
            val textStyle = body.copy(
                fontSize = body.fontSize * 0.85f
            )
            Text(
                text = subtitle,
                style = textStyle,
                color = LannovikTheme.colors.fgDefault.copy(alpha = 0.6f)
            )
        }
    }
}

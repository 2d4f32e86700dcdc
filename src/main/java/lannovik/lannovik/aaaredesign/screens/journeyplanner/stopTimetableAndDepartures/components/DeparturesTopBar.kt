/*
 * Draws the header row of the stop departures screen: a back button on the left, then a two-line
 * title block with a fixed localized heading above the given stop name. The caller owns
 * navigation, since the bar only forwards back taps through onBackClick and keeps no state of its
 * own.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun DeparturesTimetableTopBar(
    stopName: String,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tap goes straight to the caller's callback. The icon here is the filled arrow
        // variant, tinted from the same theme colour as the heading.
        IconButton(onClick = onBackClick) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                "Wstecz",
                tint = LannovikTheme.colors.fgDefault
            )
        }
        // The padding sits on the weighted column, so it takes 48dp off the text's share of the
        // width rather than widening the row.
        Column(
            modifier = Modifier
                .weight(1f) // długi tekst siada i daje ellipsis
                .padding(end = 48.dp),    // kompensacja za lewy IconButton
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading comes from a string resource, so it follows the device language, while
            // the stop name is shown exactly as passed in.
            Text(
                text = stringResource(R.string.bottomBarDepartures),
                color = LannovikTheme.colors.fgDefault,
                fontWeight = FontWeight.SemiBold,
                style = bodyMedium,
            )

            // A long stop name is cut to one line ending in an ellipsis, so the bar keeps a fixed
            // height. It uses the dimmer fgDefault50 colour so it ranks below the heading.
            Text(
                text = stopName,
                color = LannovikTheme.colors.fgDefault50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = text,
            )
        }

    }

}

/*
 * Two composables that draw a transit line number as a small rounded badge with white text on the
 * theme's tertiary accent colour. The first adds a localized label before the number and a bus
 * icon by handing the text to IconText, and puts the badge styling on the caller's modifier. The
 * second shows only the number. It gives the caller's modifier to a wrapping Row and keeps the
 * badge styling on the inner Text.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBusFilled
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.IconText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun BoughtTicketDetailLineSideItem(
    lineNumber: String,
    modifier: Modifier = Modifier,
) {
    IconText(
        text = stringResource(id = R.string.ticket_line) + " " + lineNumber,
        icon = Icons.Default.DirectionsBusFilled,
        modifier = modifier
            .background(LannovikTheme.colors.bgAccentTertiary, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
    )
}

@Composable
fun BoughtTicketDetailLineSideItemSimple(
    lineNumber: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes and places the Row, not the badge, so its width or background
    // settings do not stretch the coloured area.
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = lineNumber,
            modifier = Modifier
                .background(LannovikTheme.colors.bgAccentTertiary, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = Color.White,
        )
    }
}

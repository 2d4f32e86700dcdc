/*
 * Draws two stateless pieces of UI for pairing accounts: InfoBoxButton is a right-aligned row of
 * text plus an info icon that calls its onClick on tap, and InfoBox is a softly tinted, rounded
 * panel showing a caller-supplied icon beside a block of text. Neither keeps state. The caller
 * decides what a tap does and supplies the panel's text and icon.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun InfoBoxButton(
    onClick: () -> Unit
) {
    // The Box fills the width and aligns its content to TopEnd, so the content-sized row is pushed
    // to the right edge; without fillMaxWidth the Box would only be as wide as the row and the
    // alignment would have no effect.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        // Modifiers apply outermost first, so the 24.dp top padding sits outside the clickable
        // area and only the text and icon respond to taps.
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .wrapContentSize()
                .clickable {
                    onClick()
                },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The font size range runs from 10.sp up to bodyMedium's own size, so the text is
            // never given a size larger than its style.
            AutoResizeText(
                stringResource(R.string.settings_pairingAccountsHowItWorks),
                color = LannovikTheme.colors.fgDefault,
                style = bodyMedium,
                fontSizeRange =  FontSizeRange(
                    10.sp,
                    bodyMedium.fontSize,
                )
            )
            Icon(
                Icons.Default.Info,
                contentDescription = "",
                tint = LannovikTheme.colors.fgDefault
            )
        }
    }
}

@Composable
fun InfoBox(
    text: String,
    icon: ImageVector
) {
    // The background comes before padding, so the tinted rounded shape also covers the 16.dp inset
    // around the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LannovikTheme.colors.bgDrawer.copy(alpha = 0.05f),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With Alignment.Top, the fixed 20.dp icon stays level with the first line when the text
        // wraps onto several lines.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LannovikTheme.colors.fgDefault
        )
        // The 18.sp lineHeight is set explicitly, so it takes the place of bodySmall's own line
        // height.
        Text(
            text = text,
            color = LannovikTheme.colors.fgDefault,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/*
 * Draws one title/value line of ticket details, with an optional faint divider under it. A
 * highlighted row gets the accent background. If it is also untitled, the title and spacer are
 * dropped and the value is centred across the full width. Otherwise the title sits at the start
 * and a weighted spacer pushes the value to the end.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.ui.textMedium

@Composable
fun TicketDetailRow(
    title: String,
    value: String,
    showDivider: Boolean = true,
    highlighted: Boolean = false,
    color: Color? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = if (highlighted) LannovikTheme.colors.fgAccent else Color.Transparent
            )
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title block is skipped only when the title is blank and the row is highlighted.
            // A non-highlighted row with title "" still draws an empty title and spacer, so its
            // value stays right-aligned.
            if (title.isNotBlank() || !highlighted) {
                Text(
                    text = title,
                    color = LannovikTheme.colors.fgSecondary70,
                    style = text
                )

                // weight(1f) takes all the width left over in the Row, which pushes the value Text
                // to the trailing edge.
                Spacer(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp)
                )
            }
            // This uses the same blank-and-highlighted test as the title block. fillMaxWidth is
            // needed there because TextAlign.Center only centres inside the Text's own bounds. A
            // null color falls back to fgDefault.
            Text(
                text = value,
                modifier = if (title.isBlank() && highlighted) Modifier.fillMaxWidth() else Modifier,
                color = color ?: LannovikTheme.colors.fgDefault,
                textAlign = if (title.isBlank() && highlighted) TextAlign.Center else TextAlign.End,
                style = textMedium
            )
        }
        if (showDivider) {
            // The divider colour's alpha is replaced with 0.1, so the line stays faint whatever
            // alpha brDivider carries.
            HorizontalDivider(
                thickness = 1.dp,
                color = LannovikTheme.colors.brDivider.copy(alpha = .1f)
            )
        }
    }
}

/*
 * Renders a ticket's bottom button as a rounded surface with a centred label and optional icon,
 * which can be ringed by a highlight colour. An outer Column paints the ring colour. An inner
 * Column insets itself by the border width and repaints the fill. A Row then centres the icon and
 * text inside it.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodySemiBold

@Composable
fun TicketItemBottomButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    textColor: Color = LannovikTheme.colors.bgAccentTertiary,
    backgroundColor: Color = LannovikTheme.colors.bgInfoOverlayTicket,
    style: TextStyle = bodySemiBold,
    isHighlighted: Boolean = false,
    painter: Painter? = null,
    iconTint: Color = LannovikTheme.colors.bgAccentTertiary,
    cornerRadius: Dp = 16.dp,
    isEnabled: Boolean = false,
    borderWidth: Dp = 3.dp,
    highlightColor: Color = LannovikTheme.colors.white,
    horizontalPadding: Dp = 24.dp,
    verticalPadding: Dp = 14.dp,
    isClickable: Boolean = true
) {
    // When highlighted, this outer layer is painted with highlightColor. It only shows as a ring
    // because the inner Column below insets itself by borderWidth before painting backgroundColor
    // over it. When not highlighted, both layers paint backgroundColor, so no ring appears.
    Column(
        modifier = modifier.background(
            if (isHighlighted) highlightColor else backgroundColor,
            RoundedCornerShape(cornerRadius)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // A transparent highlightColor skips the border inset, so highlighting then leaves the
        // outer layer transparent and the fill reaches the edge. Otherwise, for example
        // highlighted with the defaults, 3dp of white stays visible around the fill, and the 24dp
        // by 14dp content padding sits inside that.
        Column(
            modifier = if (highlightColor == Color.Transparent){
                Modifier.background(backgroundColor, RoundedCornerShape(cornerRadius)).padding(horizontal = horizontalPadding, vertical = verticalPadding)
            } else Modifier.padding(
                if (isHighlighted) borderWidth else 0.dp
            ).background(backgroundColor, RoundedCornerShape(cornerRadius)).padding(
                horizontal = horizontalPadding, vertical = verticalPadding
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is added only when a painter is given, with 2dp on each side separating
                // it from the label.
                painter?.let {
                    Icon(
                        painter = it,
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        tint = iconTint
                    )
                }
                Text(
                    text = buttonText,
                    color = textColor,
                    style = style
                )
            }
        }
    }
}

/**
 * Uses the defaults, so it shows the non-highlighted state with the bolt icon.
 */
@Preview
@Composable
fun PreviewTicketItemButton() {
    TicketItemBottomButton(
        buttonText = "Test",
        painter = painterResource(R.drawable.ic_bolt)
    )
}

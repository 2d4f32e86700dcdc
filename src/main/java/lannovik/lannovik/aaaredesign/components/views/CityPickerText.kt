/*
 * Shows a city name inside a clickable button with a dropdown arrow and passes every tap to the
 * caller's callback. The useResizeView flag chooses the layout: either one line whose font shrinks
 * to fit, or an icon-text pair that can wrap to two lines.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import lannovik.lannovik.aaaredesign.components.text.AutoResizeText
import lannovik.lannovik.aaaredesign.components.text.FontSizeRange
import lannovik.lannovik.aaaredesign.components.text.IconPosition
import lannovik.lannovik.aaaredesign.components.text.IconText
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * The textAlign parameter is used only in the wrapping layout, because the resizing layout always
 * centers its text. The transparent default means only the content is visible, not a filled
 * button.
 */
@Composable
fun CityPickerText(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    cityName: String,
    textAlign: TextAlign = TextAlign.Center,
    useResizeView: Boolean = false,
    onCityClikced: () -> Unit
) {
    // The callback is passed by position as the button's onClick.
    Button(
        onCityClikced,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
    ) {
        if (useResizeView) {
            // Single-line city name that shrinks its font to fit, followed by a dropdown arrow
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The font can shrink from the bodyMedium size down to 8 sp, and ellipsis overflow
                // is requested for the single line.
                AutoResizeText(
                    text = cityName,
                    fontSizeRange = FontSizeRange(
                        min = 8.sp,
                        max = bodyMedium.fontSize
                    ),
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyMedium,
                )
                // A null content description marks the arrow as decorative for accessibility
                // services.
                Icon(Icons.Default.ArrowDropDown, null, tint = LannovikTheme.colors.fgDefault)
            }
        } else {
            // This branch uses the header foreground color rather than fgDefault, and it allows up
            // to two lines.
            IconText(
                text = cityName,
                icon = Icons.Default.ArrowDropDown,
                iconPosition = IconPosition.End,
                color = LannovikTheme.colors.fgDefaultHeader,
                style = bodyMedium,
                textAlign = textAlign,
                maxLines = 2
            )
        }
    }
}

package lannovik.lannovik.aaaredesign.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Colour of a ticket's discount label: a reduced fare ("ulgowy", "reduced") stands out in the
 * accent colour, any other label, or none, uses the default text colour.
 */
@Composable
fun String?.discountColor(): Color =
    if (this != null && (contains("ulg", ignoreCase = true) || contains("reduced", ignoreCase = true))) {
        LannovikTheme.colors.fgAccent
    } else {
        LannovikTheme.colors.fgDefault
    }

package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun PTALogoView(modifier: Modifier = Modifier, resId: Int, text: String = "") {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The tint recolours every pixel of the drawable with the header foreground, so
        // multi-colour artwork renders as a flat one-colour shape.
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LannovikTheme.colors.fgDefaultHeader)
        )
    }
}

/*
 * Draws a 40 dp filled check-circle icon tinted with the theme's success foreground color. It has
 * no content description, so accessibility services treat it as decorative.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun SuccessIcon() {
    Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        tint = LannovikTheme.colors.fgSuccess,
    )
}

/*
 * Holds one composable lambda, created once with the object, that draws a 40 dp check-circle icon
 * tinted with the theme's success foreground color.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.ui.LannovikTheme

object ComposableSingletonsContactFormDirectHandlerKt {

    /**
     * The content description is null, so the icon is treated as decorative, and the tint is read
     * from LannovikTheme when the icon is composed.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable { ->
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LannovikTheme.colors.fgSuccess,
        )
    }
}

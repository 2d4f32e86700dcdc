/*
 * Draws a full-width, 56 dp row that acts as one checkbox control, with a shrunken checkbox
 * followed by text with links. The caller owns the checked state: a tap anywhere on the row
 * reports the inverted value through onStateChange, and the box only changes once the caller
 * passes the new value back in.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.components.text.ClickableTextWithLinks
import lannovik.lannovik.aaaredesign.models.LinkData
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
internal fun CheckboxWithText(
    text: LinkData,
    checked: Boolean,
    enabled: Boolean = true,
    onStateChange: (Boolean) -> Unit,
    theme: LannovikTheme.AppTheme
) {
    // toggleable makes the whole row the tap target, with checkbox semantics for accessibility,
    // and enabled = false blocks taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = {
                    onStateChange(!checked)
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // onCheckedChange is null, so the box takes no clicks of its own and the row's toggleable
        // handles them.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier =
                Modifier
                    .scale(0.8f)
                    .padding(end = 8.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = LannovikTheme.colors.fgTertiary,
                uncheckedColor = LannovikTheme.colors.fgTertiary,
            )
        )
        
        // Tekst z hiperłączami
    
        val textColor =
            if (theme != LannovikTheme.AppTheme.DAWN && (theme != LannovikTheme.AppTheme.UNKNOWN || isSystemInDarkTheme())) {
                // Accent is used for any theme but DAWN or UNKNOWN, and for UNKNOWN only in system
                // dark mode; DAWN, or UNKNOWN in light mode, gives white.
                LannovikTheme.colors.fgAccent
            } else {
                Color.White
            }

        ClickableTextWithLinks(
            linkData = text,
            textColor = textColor,
        )
    }
}

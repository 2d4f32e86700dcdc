/*
 * Lays out one tutorial step as a row: a 28 dp circle holding the step label, next to a column
 * with the title above a dimmer description. It takes only strings and keeps no state, so each
 * instruction list builds its steps by passing in its own texts.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text

/**
 * One step of the pairing tutorial: its number in a circle, then its title and description.
 */
@Composable
fun InstructionCard(step: String, title: String, description: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The fixed size keeps every step's circle the same, and the background with CircleShape
        // draws the round fill with the label centred in it.
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(LannovikTheme.colors.bgCard, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = step, color = LannovikTheme.colors.fgDefault, style = bodyMedium)
        }
        // The row's top alignment keeps the circle level with the title when the description wraps
        // onto more lines.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = title, color = LannovikTheme.colors.fgDefault, style = bodyMedium)
            Text(text = description, color = LannovikTheme.colors.fgSecondary70, style = text)
        }
    }
}

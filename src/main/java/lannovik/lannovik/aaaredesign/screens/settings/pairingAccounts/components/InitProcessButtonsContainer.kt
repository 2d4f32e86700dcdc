/*
 * Lays out the two bottom actions for pairing: one button adds a pairing account and the other is
 * for users who already have a pairing code. Each button only calls its matching callback, so
 * navigation and state changes stay with the caller. The container keeps no state of its own.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Pin
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton

@Composable
fun InitProcessButtonsContainer(
    initProcessClicked: () -> Unit,
    hasCodeClicked: () -> Unit,
) {
    // navigationBarsPadding lifts the buttons above the system navigation bar, and the extra 24.dp
    // bottom padding is added on top of that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The Column is only as wide as its widest button and is centred by the Box, while Start
        // alignment lines the buttons up on their left edges.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PrimaryButton(
                text = stringResource(R.string.settings_paringAccountsAddPairingAccount),
                icon = Icons.Default.Add,
                onClick = {
                    initProcessClicked()
                }
            )

            // This button comes second, 12.dp below the add button.
            PrimaryButton(
                text = stringResource(R.string.settings_pairingAccountsGotPairingCode),
                icon = Icons.Default.Pin,
                onClick = {
                    hasCodeClicked()
                }
            )
        }
    }
}

/*
 * Composes PairingInfoContent with no arguments inside a private composable function.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.runtime.Composable

@Composable
private fun PairingInfoContentPreview() {
    PairingInfoContent()
}

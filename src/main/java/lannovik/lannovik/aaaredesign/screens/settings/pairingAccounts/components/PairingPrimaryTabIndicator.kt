/*
 * An empty TabIndicatorScope extension, so a tab row that uses it marks no selected tab; the
 * opt-in is required because that scope is experimental.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TabIndicatorScope.PairingPrimaryTabIndicator() {
    // Draws no indicator.
}

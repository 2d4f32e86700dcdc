/*
 * Shows the receiver notice from the pairing tutorial as a lazy list item, passing its localized
 * text and a warning icon to InfoBox.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R

@Composable
internal fun LazyItemScope.ReceiverInfoBox() {
    InfoBox(
        stringResource(R.string.settings_pairingAccountsTutorial_reciverInfo),
        Icons.Default.Warning
    )
}

/*
 * Adds a fixed 8 dp vertical gap in the receiver list; the LazyItemScope receiver means it can
 * only be called inside lazy list item content.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ReceiverSpacer() {
    Spacer(Modifier.height(8.dp))
}

/*
 * Lists the receiver-side pairing instructions in a fixed order: four instruction cards, an info
 * box, then a spacer, with 16 dp gaps between items.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ReceiverInstructions() {
    // A lazy column lets the items scroll together when they are taller than the available space;
    // it fills the width and sets no height of its own.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item { ReceiverInstructionCardOne() }
        item { ReceiverInstructionCardTwo() }
        item { ReceiverInstructionCardThree() }
        item { ReceiverInstructionCardFour() }
        item { ReceiverInfoBox() }
        item { ReceiverSpacer() }
    }
}

package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The initiator's side of the pairing tutorial, laid out as ReceiverInstructions: the four steps,
 * the notice and the closing gap.
 */
@Composable
fun InitiatorInstructions() {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item { InitiatorInstructionCardOne() }
        item { InitiatorInstructionCardTwo() }
        item { InitiatorInstructionCardThree() }
        item { InitiatorInstructionCardFour() }
        item { InitiatorInfoBox() }
        item { InitiatorSpacer() }
    }
}

/*
 * Renders receiver step two as a lazy list item, passing the literal label "2" and a localized
 * title and description to InstructionCard.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R

@Composable
internal fun LazyItemScope.ReceiverInstructionCardTwo() {
    InstructionCard(
        "2",
        stringResource(R.string.settings_pairingAccountsTutorial_reciverTwoTitle),
        stringResource(R.string.settings_pairingAccountsTutorial_reciverTwoDesc)
    )
}

/*
 * Renders receiver step one as a lazy list item, passing the literal label "1" and a localized
 * title and description to InstructionCard.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R

@Composable
internal fun LazyItemScope.ReceiverInstructionCardOne() {
    InstructionCard(
        "1",
        stringResource(R.string.settings_pairingAccountsTutorial_reciverOneTitle),
        stringResource(R.string.settings_pairingAccountsTutorial_reciverOneDesc)
    )
}

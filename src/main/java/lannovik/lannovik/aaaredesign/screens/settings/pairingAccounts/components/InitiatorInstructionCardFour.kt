/*
 * Renders initiator step four as a lazy list item, passing the literal label "4" and a localized
 * title and description to InstructionCard.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lannovik.lannovik.R

@Composable
internal fun LazyItemScope.InitiatorInstructionCardFour() {
    InstructionCard(
        "4",
        stringResource(R.string.settings_pairingAccountsTutorial_initiatorFourTitle),
        stringResource(R.string.settings_pairingAccountsTutorial_initiatorFourDesc)
    )
}

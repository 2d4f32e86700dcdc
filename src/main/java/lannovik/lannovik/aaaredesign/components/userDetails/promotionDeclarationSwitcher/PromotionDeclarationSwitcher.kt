/*
 * Renders a labelled switch for the user's promotion declaration, followed by a separator line,
 * and reports each settled choice through isUserDeclarationChanged. Turning the switch off applies
 * and reports false at once. Turning it on only opens PromotionCardActiveConfirmationModal, and
 * the switch state is decided by which modal callback fires.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.promotionDeclarationSwitcher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.modals.ticketPromotions.PromotionCardActiveConfirmationModal
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun PromotionDeclarationSwitcher(
    checked : Boolean? = null,
    isUserDeclarationChanged: (isUserAgreedOnPromotions: Boolean) -> Unit
) {
    // The local state shadows the parameter. Because remember has no key, the argument only seeds
    // the first value, and a different checked passed on later recompositions is ignored.
    var checked by remember { mutableStateOf(checked ?: false) }
    // Becomes true only when the user tries to turn the switch on. Both modal callbacks reset it
    // to false.
    var showPromotionConfirmation by remember { mutableStateOf(false) }

    Column(modifier = Modifier.padding(top = 20.dp)) {
        // The whole row is toggleable and merged into one node with the Switch role, so a tap
        // anywhere on the row toggles it and accessibility services see a single switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { role = Role.Switch }
                .toggleable(
                    value = checked,
                    onValueChange = {
                        showPromotionConfirmation = it
                        if (!showPromotionConfirmation) {
                            // Only the off direction updates checked here. Turning on leaves
                            // checked false until the modal resolves it.
                            checked = false
                            isUserDeclarationChanged(false)
                        }
                    },
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.protionDeclarationSwitcher_title),
                color = LannovikTheme.colors.fgSecondary70,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(end = 16.dp),
                style = bodyMedium,
                textAlign = TextAlign.Justify
            )

            // Hidden from accessibility so the row's merged switch is not announced twice. Its
            // onCheckedChange repeats the row's toggle logic for direct taps on the control.
            Switch(
                modifier = Modifier.semantics { hideFromAccessibility() },
                checked = checked,
                onCheckedChange = {
                    showPromotionConfirmation = it

                    if (!showPromotionConfirmation) {
                        checked = false
                        isUserDeclarationChanged(false)
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,
                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(
                        alpha = 0.3f
                    ),
                    uncheckedBorderColor = Color.Transparent
                ))
        }

        SeparatorLineView(20.dp)
    }

    // Example: with the switch off, a tap sets the flag and the switch stays off. If the modal's
    // onDismiss fires, checked becomes true and true is reported. If onConfirmed fires, the switch
    // stays off and false is reported.
    if (showPromotionConfirmation) {
        PromotionCardActiveConfirmationModal(
            onConfirmed = {
                checked = false
                isUserDeclarationChanged(false)
                showPromotionConfirmation = false
            },
            onDismiss = {
                checked = true
                isUserDeclarationChanged(true)
                showPromotionConfirmation = false
            }
        )
    }
}

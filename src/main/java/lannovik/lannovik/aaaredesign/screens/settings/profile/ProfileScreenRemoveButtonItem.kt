/*
 * Draws the red delete button near the bottom of the profile list. Its label and the dialog it
 * opens depend on the two flags. Clicking does no deletion itself. It only sets one of two shared
 * modal flags to true, and whoever owns those states shows the matching dialog.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class ProfileScreenRemoveButtonItem(
    private val isEditPassenger: Boolean,
    private val isCompanyProfile: Boolean,
    private val showRemovePassengerModal: MutableState<Boolean>,
    private val showRemoveAccountModal: MutableState<Boolean>
) {

    /**
     * This method takes the lazy item scope because fillParentMaxWidth exists only inside it. The
     * box spans the list's width, which lets the button sit centred.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            Box(
                modifier = Modifier.fillParentMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                val painter = painterResource(R.drawable.ic_trashbin)
                val red600 = LannovikTheme.colors.red600
                // The button's background is the control colour at 60% opacity; the text and icon
                // both use red600.
                val bgControl = LannovikTheme.colors.bgControl.copy(alpha = 0.6f)
                // Worked cases: editing a passenger on an individual profile gives the
                // delete-passenger label. Editing with isCompanyProfile true gives the
                // delete-company label. When not editing a passenger, the label is always
                // delete-account, whatever isCompanyProfile is.
                val text = when {
                    isEditPassenger && !isCompanyProfile -> stringResource(R.string.settings_passengersDeletePassenger)
                    isEditPassenger && isCompanyProfile -> stringResource(R.string.settings_companiesDelete)
                    else -> stringResource(R.string.settings_deleteAccount)
                }

                // Opens the passenger removal dialog when editing a passenger, otherwise the account removal dialog
                val onClick: () -> Unit = remember(isEditPassenger) {
                    {
                        // Only isEditPassenger chooses the dialog. A company entry being edited
                        // still opens the passenger removal dialog, so isCompanyProfile changes
                        // the label only.
                        if (isEditPassenger) {
                            showRemovePassengerModal.value = true
                        } else {
                            showRemoveAccountModal.value = true
                        }
                    }
                }

                SecondaryButton(
                    modifier = Modifier.padding(bottom = 14.dp),
                    text = text,
                    textColor = red600,
                    containerColor = bgControl,
                    startIconTintColor = red600,
                    startIconPainter = painter,
                    onClick = onClick
                )
            }
        }
    }
}

/*
 * Renders one paired-account card for a UserLink. The card shows a person icon, the linked phone
 * number, the formatted connection date and a red unpair icon. Tapping the unpair icon sets a
 * local remembered flag, which composes a confirmation bottom modal after the card. The caller's
 * onDisconnect runs only from that modal's confirm action. The flag lives only in this item's
 * composition, so it starts false whenever the item enters composition again.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.text
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWithTime

/**
 * Stateless toward the caller except for the disconnect callback: the item never changes the
 * UserLink itself and leaves the actual unpairing to whoever supplies onDisconnect.
 */
@Composable
fun PairedAccountItem(
    pairedAccount: UserLink,
    onDisconnect: () -> Unit,
) {
    // The flag survives recomposition but, being plain remember rather than rememberSaveable, not
    // a configuration change, so an open confirmation closes on rotation.
    val askForUnpair = remember { mutableStateOf(false) }

    // One shape instance feeds clip, background and border so all three share the same 16dp
    // corners.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here: clip and background come before padding, so the 18dp inset
    // applies inside the drawn border and the content is not clipped at the corners.
    Column(
        Modifier
            .clip(shape)
            .fillMaxWidth()
            .background(
                color = LannovikTheme.colors.bgControl,
                shape = shape,
            )
            .border(
                width = 1.dp,
                color = LannovikTheme.colors.brDivider.copy(alpha = 0.1f),
                shape = shape,
            )
            .padding(18.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                tint = LannovikTheme.colors.black,
            )

            // weight(1f) gives this text column all width left over after both icons, keeping the
            // unpair icon pinned to the right edge whatever the phone number length.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            ) {
                Text(
                    text = pairedAccount.linkedUserPhoneNumber,
                    color = LannovikTheme.colors.fgDefault,
                    style = bodyMedium,
                )

                // The connection date is formatted with the toFormattedDateWithTime extension and
                // passed as the single argument of the pairedItem_pairedFrom format string.
                Text(
                    text = stringResource(
                        R.string.pairedItem_pairedFrom,
                        pairedAccount.connectionDate.toFormattedDateWithTime(),
                    ),
                    color = LannovikTheme.colors.fgSecondary70,
                    style = text,
                )
            }

            // Tapping this icon only raises the confirmation flag; nothing is disconnected until
            // the modal's confirm button is pressed.
            Icon(
                imageVector = Icons.Default.PersonOff,
                contentDescription = null,
                modifier = Modifier.clickable {
                    askForUnpair.value = true
                },
                tint = LannovikTheme.colors.red500,
            )
        }
    }

    // The modal is emitted as a sibling after the card's Column, not inside it. Its title repeats
    // the linked phone number, so the user sees which account the confirmation applies to.
    if (askForUnpair.value) {
        // The dialog's onConfirm callback is the only path that calls onDisconnect. It clears
        // the flag first, so the dialog is gone even if the parent then removes this item. Cancel
        // and outside dismissal only clear the flag and never disconnect.
        ErrorDialogBottomModal(
            title = stringResource(R.string.pairedItem_unpairTitle, pairedAccount.linkedUserPhoneNumber),
            description = stringResource(R.string.pairedItem_unpairDesc),
            buttonText = stringResource(R.string.disconnect),
            onConfirm = {
                askForUnpair.value = false
                onDisconnect()
            },
            additionalButtonsContent = {
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 12.dp),
                    text = stringResource(id = R.string.cancel),
                    onClick = { askForUnpair.value = false },
                )
            },
            onDismiss = {
                askForUnpair.value = false
            },
        )
    }
}

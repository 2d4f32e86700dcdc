/*
 * Shows the waiting screen for a pending account-pairing invite. It displays a heading with the
 * invited phone number, the verification code in a tappable chip that copies it, a hint line, an
 * optional expiry countdown and a cancel button at the bottom. Both ways the flow can end, timer
 * expiry and the cancel button, leave through the single onProcessCanceled callback and are told
 * apart by PairingErrorType. When response is null the texts fall back to empty strings and no
 * timer is shown.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.components

import android.content.ClipData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkInviteResponse
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingErrorType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading1

/**
 * timeoutEnabled does not hide the countdown. It only decides whether expiry calls
 * onProcessCanceled, so with false the timer can run out without ending the flow.
 */
@Composable
fun InitPairingScreen(
    timeoutEnabled: Boolean = true,
    response: UserLinkInviteResponse? = null,
    onProcessCanceled: (errorType: PairingErrorType) -> Unit
) {
    val clipboard = LocalClipboard.current
    // The clipboard write is a suspend call, so it needs a coroutine scope. This scope is tied to
    // the composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()

    // The top padding equals the collapsed medium top app bar height, which keeps the content
    // clear of that space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all height not used by the bottom Box. The code and timer
        // are centred in that space, and the cancel button is pushed to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The leading newline puts the phone number on its own line under the prompt. With a
            // null response, the bold part is only that newline.
            PartialBoldText(
                modifier = Modifier.padding(bottom = 24.dp),
                text = stringResource(R.string.settings_pairingAccounts_pairWith),
                style = heading1,
                boldText = "\n${response?.phoneNumber ?: ""}",
                textAlign = TextAlign.Center,
            )
            // Copies the verification code to the clipboard
            val onCopyClicked = remember(
                key1 = scope,
                key2 = clipboard,
                key3 = response
            ) {
                {
                    // setClipEntry suspends, so it is launched in the remembered scope instead of
                    // running directly inside the click handler.
                    scope.launch {
                        clipboard.setClipEntry(
                            clipEntry = ClipData.newPlainText(
                                "lannovik linking accounts code",
                                response?.verificationCode
                            ).toClipEntry()
                        )
                    }
                    // launch returns a Job. The explicit Unit makes the lambda's type () -> Unit,
                    // as clickable's onClick expects.
                    Unit
                }
            }

            val horizontalPadding = 12.dp
            val verticalPadding = 6.dp

            // clip comes before clickable so the press ripple stays inside the rounded corners.
            // padding comes last, so it applies inside the drawn background.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable(onClick = onCopyClicked)
                    .background(
                        color = LannovikTheme.colors.bgCard,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(
                        horizontal = horizontalPadding,
                        vertical = verticalPadding
                    ),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows an empty string when there is no response, so the chip still renders, with
                // just the copy icon.
                Text(
                    text = response?.verificationCode ?: "",
                    color = LannovikTheme.colors.fgDefault,
                    style = heading1
                )

                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = null,
                    tint = LannovikTheme.colors.fgDefault70,
                )
            }

            Text(
                text = stringResource(R.string.settings_pairingAccounts_shareCode),
                modifier = Modifier.padding(top = 12.dp),
                color = LannovikTheme.colors.fgDefault,
                style = body
            )

            // The timer is shown only when an invite exists and carries a non-empty expiration
            // string. Otherwise nothing on this screen reports PROCESS_TIMEOUT.
            if (response != null && response.inviteExpirationDate.isNotEmpty()) {
                val verticalSpacing = 16.dp
                // Keyed on timeoutEnabled and onProcessCanceled, so the timer gets the same lambda
                // across recompositions until one of those changes.
                val onTimeout = remember(
                    key1 = timeoutEnabled,
                    key2 = onProcessCanceled
                ) {
                    {
                        // When timeoutEnabled is false, expiry is ignored and the user stays on
                        // this screen until they cancel.
                        if (timeoutEnabled)
                            onProcessCanceled(PairingErrorType.PROCESS_TIMEOUT)
                    }
                }
                ExpiryTimerWithProgress(
                    expiryDate = response.inviteExpirationDate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 0.dp,
                            vertical = verticalSpacing
                        ),
                    onTimeout = onTimeout
                )
            }
        }

        // navigationBarsPadding plus 24dp keeps the cancel button above the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val fgColor = LannovikTheme.colors.fgDefault
                val bgColor = LannovikTheme.colors.bgCard
                val text = stringResource(R.string.settings_pairingAccounts_cancelPairing)
                // Despite the name, this handler is the cancel button's click action. It always
                // reports PROCESS_CANCELED, which separates a user cancel from the timer's
                // PROCESS_TIMEOUT.
                val onTimeout = remember(onProcessCanceled) {
                    {
                        onProcessCanceled(PairingErrorType.PROCESS_CANCELED)
                    }
                }
                PrimaryButton(
                    text = text,
                    containerColor = bgColor,
                    contentColor = fgColor,
                    onClick = onTimeout
                )
            }
        }
    }
}

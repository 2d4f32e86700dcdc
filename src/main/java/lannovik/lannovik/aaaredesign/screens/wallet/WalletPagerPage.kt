/*
 * Draws one page of the wallet pager: a title shown only when linked profiles exist, a balance
 * area, and a top-up button. Page 0 stands for the user's own wallet and page n for linked profile
 * n - 1, and both the balance and the button use this offset. The balance area chooses between a
 * spinner, an error with retry, and the amount, reading walletUIState and showAmountLoading. The
 * button writes customTopUpPassenger and showTopUpModal and leaves the modal itself to code that
 * observes those states.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.text

/**
 * walletUIState and showAmountLoading are only read here, while customTopUpPassenger and
 * showTopUpModal are only written, by the top-up button.
 */
class WalletPagerPage(
    private val walletUIState: State<WalletState>,
    private val currentUser: Triple<String?, String?, String?>,
    private val showAmountLoading: MutableState<Boolean> ,
    private val walletViewModel: WalletViewModel,
    private val customTopUpPassenger: MutableState<UserProfileEntity?>,
    private val showTopUpModal: MutableState<Boolean>
){

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Both checks are needed: if the flag is set but the list is null or empty, the title
        // stays hidden.
        val hasLinkedAccounts = walletUIState.value.hasLinkedProfiles &&
                !walletUIState.value.linkedProfiles.isNullOrEmpty()
        // Showing takes 300 ms and hiding takes 200 ms, each fading while resizing vertically so
        // the content below moves smoothly.
        val enterAnim = fadeIn(tween(300)) + expandVertically(tween(300))
        val exitAnim = fadeOut(tween(200)) + shrinkVertically(tween(200))

        Column(modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally) {
            AnimatedVisibility(
                visible = hasLinkedAccounts,
                enter = enterAnim,
                exit = exitAnim
            ) {
                // The title object is built with the page index and then invoked with this
                // AnimatedVisibilityScope.
                WalletAccountTitle(page, currentUser, walletUIState)(this)
            }
            // Loading wins over the error flag: while showAmountLoading is true, neither the error
            // nor the amount appears, and the content animates whenever the flag flips.
            AnimatedContent(
                targetState = showAmountLoading.value,
                label = "loading_content"
            ) { isLoading ->
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.padding(8.dp))
                } else if (walletUIState.value.isWalletAmountError) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(R.string.errorType_fetchDataErrorGeneral),
                            style = text,
                            modifier = Modifier
                                .padding(top = 16.dp, bottom = 8.dp)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            color = LannovikTheme.colors.bgAccentTertiary
                        )
                        SecondaryButton(
                            text = stringResource(R.string.retry),
                            onClick = { walletViewModel.refreshWalletInfo() },
                        )
                    }
                } else {
                    // The elvis binds only to the else branch, so page 0 shows walletAmount as is,
                    // while page 2 shows the balance of linked profile index 1, or "..." if that
                    // profile or its balance is missing.
                    val amount = if (page == 0) walletUIState.value.walletAmount else walletUIState.value.linkedProfiles?.getOrNull(page - 1)?.accountBalance ?: "..."
                    Text(
                        text = amount,
                        style = heading1,
                        modifier = Modifier
                            .padding(top = 16.dp, bottom = 8.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = LannovikTheme.colors.bgAccentTertiary
                    )
                }
            }
            // On page 0 customTopUpPassenger is left unchanged; on page 3 it becomes the entity of
            // linked profile index 2, or null if the list is shorter, before the modal flag is
            // set.
            val onButtonClick: (() -> Unit) = {
                if (page > 0)
                    customTopUpPassenger.value = walletUIState.value.linkedProfiles?.getOrNull(page - 1)?.userProfileEntity
                showTopUpModal.value = true
            }
            SecondaryButton(text = stringResource(R.string.wallet_add_founds),
                onClick = onButtonClick,
                modifier = Modifier.padding(bottom = 16.dp),
                startIconPainter = painterResource(R.drawable.ic_plus_enabled),
                startIconTintColor = LannovikTheme.colors.fgSecondary
            )
        }
    }
}

/*
 * Builds the two halves of the wallet screen. WalletScreenContent turns the pager's page index
 * into the selected wallet, reports it to both the caller and WalletViewModel, and passes top-up
 * requests out through onLinkedProfileChange and onShowTopUpChange. WalletSheetContent chooses one
 * of three views of the transaction history from WalletState: the error with a retry button, a
 * spinner, or the list. Both report their measured heights in dp so the screen can size its sheet
 * and header offset. State shared with the page and item builders lives in remembered MutableState
 * holders; the builders write into them and LaunchedEffects here read the values back.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.HazeState
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.TransactionPosition
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading3

/**
 * The wallet screen's upper part: one pager page per wallet (the user's own, then each linked
 * profile's, drawn by WalletPagerPage) with its balance and top-up button. Moving to another page
 * selects that wallet in the view model; the top-up button opens the screen's top-up dialog for
 * the page's wallet.
 */
@Composable
internal fun WalletScreenContent(
    navController: NavHostController,
    walletCount: Int,
    model: WalletViewModel,
    density: Density,
    currentSum: Int,
    walletUIState: WalletState,
    currentUserData: Triple<String?, String?, String?>,
    isAmountLoading: Boolean,
    onCurrentSumChange: (Int) -> Unit,
    onBottomSheetHeightChange: (Dp) -> Unit,
    onLinkedProfileChange: (UserProfileEntity?) -> Unit,
    onShowTopUpChange: (Boolean) -> Unit,
) {
    // The holder stays the same and only its value is replaced on each recomposition, so pages
    // that were already built still read the latest WalletState.
    val walletStateHolder = rememberUpdatedState(walletUIState)
    // The remembered holder is refreshed from the parameter on every recomposition, so
    // WalletPagerPage reads the current loading flag through the same object.
    val showAmountLoading = remember { mutableStateOf(isAmountLoading) }
    showAmountLoading.value = isAmountLoading
    // The page's top-up button writes its linked profile here; the effect below reads it only when
    // the current page is above 0.
    val customTopUpPassenger = remember { mutableStateOf<UserProfileEntity?>(null) }
    val showTopUpModal = remember { mutableStateOf(false) }
    // The pager opens on currentSum, the wallet selected before; for example, currentSum 2 with
    // walletCount 3 opens on the second linked profile.
    val pagerState = rememberPagerState(initialPage = currentSum) { walletCount }

    // A page change selects that wallet: index 0 is the user's own, n the linked profile n - 1.
    LaunchedEffect(pagerState.currentPage) {
        // The check skips the page the pager started on, because on first composition currentPage
        // equals currentSum. Swiping from page 0 to page 1 calls onCurrentSumChange(1) and
        // updateCurrentValue("", 1).
        if (pagerState.currentPage != currentSum) {
            onCurrentSumChange(pagerState.currentPage)
            model.updateCurrentValue("", pagerState.currentPage)
        }
    }
    // The page's top-up button raises the flag; the screen shows its dialog for that passenger.
    LaunchedEffect(showTopUpModal.value) {
        if (showTopUpModal.value) {
            // Page 0 is the user's own wallet, so no profile is passed for it; on any other page
            // the profile that page stored is passed.
            onLinkedProfileChange(if (pagerState.currentPage > 0) customTopUpPassenger.value else null)
            onShowTopUpChange(true)
            // Resetting the flag changes the effect's key back to false, so a later press sets it
            // to true again and runs the effect once more; without the reset a second press would
            // not change the key.
            showTopUpModal.value = false
        }
    }

    // Each layout pass reports the column's pixel height, converted to dp with the density passed
    // in, so the caller can size the bottom sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { onBottomSheetHeightChange(with(density) { it.size.height.toDp() }) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.wallet_wallet_balance_title),
            style = heading3,
            color = LannovikTheme.colors.fgDefault,
            modifier = Modifier.padding(top = 16.dp)
        )
        // WalletPagerPage returns a page builder that is then called with the pager scope and the
        // page index. It receives the holders rather than plain values so it can write the top-up
        // flag and passenger back.
        HorizontalPager(state = pagerState) { page ->
            WalletPagerPage(
                walletStateHolder,
                currentUserData,
                showAmountLoading,
                model,
                customTopUpPassenger,
                showTopUpModal
            )(this, page)
        }
    }
}

/**
 * The wallet's bottom sheet: the transaction history of the selected wallet, a loader while it
 * loads and an error with a retry when it failed. A tapped position is handed to the screen with
 * its formatted date.
 */
@Composable
internal fun WalletSheetContent(
    walletUIState: WalletState,
    peekHeight: Dp,
    hazeState: HazeState,
    listState: LazyListState,
    context: Context,
    accountBadgeHigh: Dp,
    model: WalletViewModel,
    headerOffsetSize: Dp,
    headerTitle: String,
    onHeaderOffsetSizeChange: (Dp) -> Unit,
    onTransactionClick: (Pair<String?, TransactionPosition?>) -> Unit,
) {
    // A tapped item waits here with its formatted date until the effect passes it on; setting it
    // back to null afterwards lets the same item fire again on the next tap.
    val transactionDetail = remember { mutableStateOf<Pair<String, TransactionPosition>?>(null) }
    // Keeping the header height in one remembered holder, refreshed every recomposition, lets the
    // item builder read the latest offset.
    val headerHeight = remember { mutableStateOf(headerOffsetSize) }
    headerHeight.value = headerOffsetSize
    LaunchedEffect(transactionDetail.value) {
        transactionDetail.value?.let {
            onTransactionClick(it.first to it.second)
            transactionDetail.value = null
        }
    }
    // A null or empty message counts as no error, so the sheet moves on to the loading or list
    // view.
    val hasTransactionError = !walletUIState.transactionHistoryError.isNullOrEmpty()
    val density = LocalDensity.current

    // The minimum height keeps the sheet at least as tall as its peek height, even when it shows
    // only a short error or the spinner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = peekHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header's measured height is reported so the screen can set its header offset.
        Text(
            text = headerTitle,
            style = bodyMedium,
            color = LannovikTheme.colors.fgDefault,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .onGloballyPositioned { onHeaderOffsetSizeChange(with(density) { it.size.height.toDp() }) }
        )
        // The branch order sets the priority: an error wins over loading, and loading wins over
        // the list.
        when {
            hasTransactionError -> {
                Text(
                    text = walletUIState.transactionHistoryError ?: "",
                    style = bodyMedium,
                    color = LannovikTheme.colors.fgDefault,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(16.dp)
                )
                // Retry asks the view model for the history again; the state that call updates
                // decides which branch shows next.
                SecondaryButton(text = stringResource(R.string.retry), onClick = { model.getTransactionHistory() })
            }
            walletUIState.isTransactionHistoryLoading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            else -> {
                val items = walletUIState.listOfTransaction
                // One builder holds the list and the shared holders and is called once for each
                // row index.
                val itemContent = WalletTransactionItemContent(items, context, hazeState, headerHeight, transactionDetail)
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(bottom = accountBadgeHigh)
                ) {
                    // Each row is keyed by its dateDisplayValue, and by its index when that value
                    // is null.
                    items(items.size, key = { index -> items[index].dateDisplayValue ?: index }) { index ->
                        with(itemContent) { invoke(index) }
                    }
                }
            }
        }
    }
}

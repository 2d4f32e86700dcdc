/*
 * Draws the top of the wallet screen: a title, a horizontal pager of account cards, and two
 * animated arrow buttons that step the pager. Page 0 is the default account, built from
 * walletUIState. Every later page is a linked account: its currency and third line come from
 * currentUser, and its amount is parsed from the same wallet state. The caller owns all the
 * mutable state. This code writes the measured header height, the top-up passenger and the top-up
 * modal flag back into that state, and it passes the pager position to syncWalletAccount whenever
 * the current page changes. Swipe gestures and arrow visibility both depend on the linked-profile
 * fields of the wallet state.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * Keeps references to state hoisted by the caller, so reads inside invoke recompose when those
 * states change and writes made here reach the caller. totalAccounts is fixed for each instance
 * and sets the pager's page count.
 */
internal class WalletScreenBodyContent(
    private val totalAccounts: Int,
    private val walletViewModel: WalletViewModel,
    private val density: Density,
    private val currentAccountIndex: MutableState<Int>,
    private val columnHeightDp: MutableState<Dp>,
    private val walletUIState: State<WalletState>,
    private val currentUser: Triple<String?, String?, String?>,
    private val showAmountLoading: MutableState<Boolean>,
    private val customTopUpPassenger: MutableState<ConnectedUserInfo?>,
    private val showTopUpModal: MutableState<Boolean>,
) {

    /**
     * Called like a composable function. It must run inside composition because it remembers a
     * pager state, a coroutine scope and two infinite transitions.
     */
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        // These local copies are what the pageCount lambda, the scroll check and the click
        // handlers capture.
        val totalAccts = totalAccounts
        val vm = walletViewModel

        // This value only seeds the pager, because rememberPagerState uses the initial page only
        // when it first creates the state. Later changes to currentAccountIndex do not move an
        // existing pager on their own.
        val initialPage = currentAccountIndex.value
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { totalAccts },
        )

        // Arrow clicks launch their scroll coroutines in this composition-bound scope, so those
        // coroutines are cancelled when this content leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // Keyed on the current page, this effect runs once on first composition and again after
        // each page change. Each restart cancels a sync still running for the previous page.
        LaunchedEffect(pagerState.currentPage) {
            syncWalletAccount(pagerState, vm, currentAccountIndex)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .statusBarsPadding()
                .padding(top = 64.dp)
                .onGloballyPositioned { coordinates ->
                    val heightPx = coordinates.size.height
                    // Converts pixels with the injected density; for example, 300 px at density
                    // 2.0 gives 150 dp.
                    val heightDp = with(density) { heightPx.toDp() }
                    // onGloballyPositioned comes after statusBarsPadding and the top padding, so
                    // the measured size leaves out both. Only the 64 dp is added back, which turns
                    // the example into 214 dp; the status-bar inset is not included.
                    columnHeightDp.value = heightDp + 64.dp
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.wallet_wallet_balance_title),
                modifier = Modifier.fillMaxWidth(),
                color = LannovikTheme.colors.fgDefaultHeader,
                textAlign = TextAlign.Center,
                style = textMedium,
            )

            // The arrows sit at the start and end edges over the pager. The pager is inset 72 dp
            // on each side, and 16 dp of padding plus a 40 dp button is 56 dp, so the arrows stay
            // clear of the cards.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center,
            ) {
                val canScrollBack = pagerState.currentPage > 0

                val leftTransition = rememberInfiniteTransition(label = "left_arrow")
                // While going back is possible, the arrow moves between 0 and -6 dp over 800 ms
                // and then reverses. When going back is not possible, both ends are 0, so the
                // arrow stays still.
                val leftOffsetX by leftTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = if (canScrollBack) -6f else 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse,
                    ),
                    label = "left_offset",
                )

                // The tint alpha is 0, which hides the arrow, when hasLinkedProfiles is false and
                // the list is null or empty. Otherwise it is 1 when scrolling is possible and 0.3
                // when it is not. Hiding only changes the tint, because enabled still follows
                // canScrollBack.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            scrollToPreviousWalletPage(pagerState)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp)
                        .size(40.dp)
                        .offset(x = leftOffsetX.dp),
                    enabled = canScrollBack,
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                            contentDescription = "Poprzednie konto",
                            tint = LannovikTheme.colors.fgSecondary.copy(
                                alpha = if ((!walletUIState.value.hasLinkedProfiles && (walletUIState.value.linkedProfiles == null || walletUIState.value.linkedProfiles?.isEmpty() == true))) 0f else if (canScrollBack) 1f else 0.3f
                            ),
                        )
                    },
                )

                // Swiping needs both a true flag and a non-empty list, while hiding the arrows
                // needs both to be false. So with hasLinkedProfiles false and a non-empty list,
                // the arrows show but swiping is off. The arrows still work, because
                // userScrollEnabled blocks only gestures.
                val hasLinkedProfilesForPager =
                    walletUIState.value.hasLinkedProfiles &&
                        walletUIState.value.linkedProfiles != null &&
                        walletUIState.value.linkedProfiles?.isNotEmpty() == true

                // All pages from 1 upward read the same currentUser and wallet state. Those cards
                // therefore differ only in whether they show the top-up button on page 1.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 72.dp),
                    // Gdy brak userów: bez gestu (jedna strona).
                    userScrollEnabled = hasLinkedProfilesForPager,
                    pageContent = { page ->
                        val isDefaultAccount = page == 0
                        val pLine3: String?
                        if (isDefaultAccount) {
                            // Karta domyślna: city_name w linii 3
                            pLine3 = walletUIState.value.cityName ?: ""
                        } else {
                            // Karta powiązana: currentUser.third w linii 3
                            pLine3 = currentUser.third ?: ""
                        }

                        val isLoading = if (isDefaultAccount) {
                            // The default card shows loading while the shared loading flag is set
                            // or while no user account exists yet.
                            showAmountLoading.value || !walletUIState.value.hasUserAccount
                        } else {
                            // A linked card shows loading while the amount still equals the
                            // repository's placeholder value.
                            showAmountLoading.value || walletUIState.value.amount == WalletRepository.AMOUNT_LOADING_PLACEHOLDER
                        }

                        if (isDefaultAccount) {
                            // Sprawdź czy blacklisted (amount == "0" i jest konto lub organizacje)
                            val isBlacklisted = walletUIState.value.amount == "0" &&
                                (walletUIState.value.userAccountId != null ||
                                 walletUIState.value.eventOrganizations.isNotEmpty())

                            // Sprawdź czy są powiązane profile do uzupełnienia
                            val showLinkedProfilesSection = walletUIState
                                .value
                                .shouldShowLinkedProfilesSection()

                            // When blacklisted, the amount text is replaced by a fixed label and
                            // the raw amount goes into looseChangeAmount; otherwise
                            // looseChangeAmount is "0". For example, amount "0" with a
                            // userAccountId set shows "Guard fee". Amount "0" with no account id
                            // and no organizations is not blacklisted and shows "0".
                            AccountCard(
                                clientType = LannovikTheme.clientType,
                                amount = if (isBlacklisted) "Guard fee" else walletUIState.value.amount,
                                currency = "zł", // Domyślna karta ZAWSZE w PLN
                                line1 = null,
                                line2 = walletUIState.value.organizationName,
                                line3 = pLine3,
                                isLoading = isLoading,
                                shouldShowBottomButtons = false,
                                shouldShowLinkedProfilesSection = showLinkedProfilesSection,
                                linkedProfilesCount = walletUIState.value.linkedProfiles?.size ?: 0,
                                looseChangeAmount = if (isBlacklisted) walletUIState.value.amount else "0",
                                shouldShowPlnMaxAmount = false,
                                isBlacklisted = isBlacklisted,
                                onActionMenuClick = {},
                            )
                        } else {
                            // Karta powiązana - wyciągnij dane bezpośrednio z tej karty
                            // Pobierz currencyCode z aktualnego profilu
                            val profileCurrencyCode = currentUser.second ?: ""
                            // Parsuj kwotę z balances (jeśli są) lub z samego amount
                            val parsedAmount = try {
                                // Balances are parsed for the profile currency only when both the
                                // currency code and the balance list are non-empty; otherwise the
                                // raw amount is used.
                                val amountText =
                                    if (profileCurrencyCode
                                            .isNotEmpty() &&
                                        walletUIState.value.linkedProfileBalances.isNotEmpty()
                                    ) {
                                        parseBalancesForCurrency(
                                            amount = walletUIState.value.amount,
                                            currencyCode = profileCurrencyCode,
                                            balances = walletUIState.value.linkedProfileBalances,
                                        )
                                    } else {
                                        walletUIState.value.amount
                                    }
                                // Both sources are formatted the same way before display.
                                formatAmountForDisplay(amountText)
                            } catch (e: Exception) {
                                // An exception from parsing or formatting falls back to the raw,
                                // unformatted amount, so the card still shows something.
                                walletUIState.value.amount
                            }

                            val currencyForDisplay = profileCurrencyCode.ifEmpty { "" }

                            // Przycisk tylko dla drugiej karty (pierwsza powiązana - index 1)
                            val isSecondCard =
                                page == 1

                            // Sprawdź czy wyświetlać kwotę maksymalną (tylko dla PLN)
                            val shouldShowPlnMaxAmount =
                                if (profileCurrencyCode.uppercase() == "PLN") {
                                    // The PLN check ignores case, so "pln" also qualifies. Only
                                    // whether the computed maximum is non-null matters, because
                                    // the value itself is not passed to the card.
                                    val adminTicketAmount = walletViewModel.getAdminTicketPricesTotal()
                                    val maxAmount =
                                        calculatePlnMaxTransactionAmount(adminTicketAmount)
                                    maxAmount != null
                                } else {
                                    false
                                }

                            AccountCard(
                                clientType = LannovikTheme.clientType,
                                amount = parsedAmount,
                                currency = currencyForDisplay,
                                line1 = null,
                                line2 = walletUIState.value.organizationName,
                                line3 = pLine3,
                                isLoading = isLoading,
                                shouldShowBottomButtons = isSecondCard,
                                shouldShowLinkedProfilesSection = false,
                                linkedProfilesCount = 0,
                                shouldShowPlnMaxAmount = shouldShowPlnMaxAmount,
                                onTopUpClick = if (isSecondCard) {
                                    {
                                        // Clears the shared passenger state before setting the
                                        // modal flag, so the modal opens with no custom passenger
                                        // set.
                                        customTopUpPassenger.value = null
                                        showTopUpModal.value = true
                                    }
                                } else {
                                    // Linked pages other than page 1 get no top-up handler and no
                                    // bottom buttons.
                                    null
                                },
                            )
                        }
                    },
                )

                // For example, with totalAccts 3, pages 0 and 1 can move forward and page 2
                // cannot.
                val canScrollForward = pagerState.currentPage < totalAccts - 1

                val rightTransition = rememberInfiniteTransition(label = "right_arrow")
                // Mirrors the left arrow but drifts toward +6 dp, and only while moving forward is
                // possible.
                val rightOffsetX by rightTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = if (canScrollForward) 6f else 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse,
                    ),
                    label = "right_offset",
                )

                // Uses the same alpha rule as the left arrow: hidden when no linked profiles are
                // present, otherwise 1 or 0.3 depending on canScrollForward.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            // Builds ScrollToNextPage from the pager state and the page count,
                            // then invokes it with the launched coroutine's scope as its argument.
                            ScrollToNextPage(pagerState, totalAccts)(this)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                        .size(40.dp)
                        .offset(x = rightOffsetX.dp),
                    enabled = canScrollForward,
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                            contentDescription = "Następne konto",
                            tint = LannovikTheme.colors.fgSecondary.copy(
                                alpha = if ((!walletUIState.value.hasLinkedProfiles && (walletUIState.value.linkedProfiles == null || walletUIState.value.linkedProfiles?.isEmpty() == true))) 0f else if (canScrollForward) 1f else 0.3f
                            ),
                        )
                    },
                )
            }
        }
    }
}

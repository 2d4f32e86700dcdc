/*
 * Builds the wallet screen as a bottom-sheet scaffold, with WalletScreenContent as the body and
 * WalletSheetContent in the sheet, plus layers for transaction detail, top-up, top-up confirmation
 * and a contact form drawn on top. Data from WalletViewModel comes in through uiState. The screen
 * keeps its own UI state in remembered variables and passes setters down as callbacks. Through
 * these, the child composables report measured heights, the tapped transaction and the profile
 * chosen for a top-up. The reported body height feeds back into the sheet's peek height. Tapping a
 * transaction opens the detail sheet, and its action opens the contact form for that position; a
 * top-up result can close the top-up modal and open the confirmation dialog.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormDirectHandler
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.FormContactType
import lannovik.lannovik.aaaredesign.components.modals.topupmodal.TopUpModal
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.components.views.wallet.WalletHistoryDetailView
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.TransactionPosition
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Opt-in is needed because the SheetState constructor and BottomSheetScaffold are experimental
 * Material3 APIs; accountBadgeHigh is only forwarded to the sheet content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletScreen(
    navController: NavHostController,
    model: WalletViewModel = hiltViewModel(),
    accountBadgeHigh: Dp
) {
    val userState = LocalUserState.current
    // With collectAsStateWithLifecycle, collection stops while the lifecycle is below STARTED, so
    // UI state can pause in the background.
    val walletUIState by model.uiState.collectAsStateWithLifecycle()

    // Shared with the sheet content, which draws the blur effect from it.
    val hazeState = rememberHazeState(blurEnabled = true)
    // One list state serves both the sheet's list and the header-title effect below, so both see
    // the same scroll position.
    val listState = rememberLazyListState()
    val context = LocalContext.current
    val density = LocalDensity.current

    /** Wysokość okna (dp) wykorzystywana do obliczania wysokości podglądu BottomSheet. */
    val screenHeight = with(density) {
        // containerSize is in pixels; the density conversion yields dp so the value can be mixed
        // with the dp constants in the peek calculation.
        LocalWindowInfo.current.containerSize.height.toDp()
    }

    // ---- Stan lokalny ekranu ----
    /** Czy pokazywany jest skeleton loader zamiast kwoty salda. */
    var isAmountLoading by remember { mutableStateOf(true) }

    /** Suma (tekst) oraz pozycja otwartej transakcji (null = arkusz zamknięty). */
    var transactionDetail by remember { mutableStateOf<Pair<String?, TransactionPosition?>?>(null) }

    /** Czy wyświetlony jest dialog doładowania. */
    var isShowingTopUp by remember { mutableStateOf(false) }

    /**
     * Stan dialogu formularza kontaktowego w kontekście historii transakcji.
     * `Pair(true, pozycja)` = dialog wysyłania, `null` = zamknięty.
     */
    var contactFormDialogState by remember {
        // Set by the detail view's action and cleared by the contact form handler's dismiss.
        mutableStateOf<Pair<Boolean, TransactionPosition>?>(null)
    }

    /**
     * Profil, którego portfel ma zostać doładowany.
     * `null` = portfel profilu głównego.
     */
    var linkedWalletDetailsDialogColumnData by remember {
        // Set by WalletScreenContent before it opens top-up; cleared on every path that closes the
        // top-up modal, so the next top-up defaults to the main wallet.
        mutableStateOf<UserProfileEntity?>(null)
    }

    /** Wymiar (dp) współdzielony z zawartością arkusza. */
    var headerOffsetSize by remember { mutableStateOf(0.dp) }
    // Stays empty until a visible list item with a String key has been laid out, then keeps the
    // last such key.
    var headerTitle by remember { mutableStateOf("") }
    // Holds the top-up amount text, the optional sum shown in the confirmation, and whether the
    // confirmation is visible; ("", null, false) is the idle value.
    var topUpSendResult by remember { mutableStateOf(Triple("", null as Int?, false)) }
    // Reported by WalletScreenContent; 0 dp means not measured yet, which selects the 65 %
    // fallback below.
    var currentBottomSheetHeight by remember { mutableStateOf(0.dp) }
    // Written by WalletScreenContent and passed to model.updateCurrentValue together with each
    // top-up amount.
    var currentSum by remember { mutableStateOf(0) }

    // Both threshold lambdas return 0, so any drag or fling settles toward its target anchor;
    // skipHiddenState keeps the sheet from being hidden entirely.
    val bottomSheetState by remember {
        mutableStateOf(
            SheetState(
                skipPartiallyExpanded = false,
                positionalThreshold = { 0f },
                velocityThreshold = { 0f },
                initialValue = SheetValue.PartiallyExpanded,
                confirmValueChange = { true },
                skipHiddenState = true
            )
        )
    }

    // Wraps the custom sheet state, so the scaffold and the partialExpand effect operate on the
    // same instance.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = bottomSheetState
    )

    /** Liczba profili powiązanych + 1 (portfel profilu głównego); bez listy profili przyjmowane są 2. */
    val walletCount = (walletUIState.linkedProfiles?.size ?: 1) + 1

    // ---- Efekty uboczne ----

    /** Przy pierwszym wejściu rozwiń arkusz do stanu PartiallyExpanded. */
    LaunchedEffect(Unit) { bottomSheetScaffoldState.bottomSheetState.partialExpand() }

    /** Synchronizuje skeleton kwoty ze stanem odświeżania w stanie UI. */
    LaunchedEffect(walletUIState.isAmountRefreshing) {
        // The effect also runs on first composition, so the initial true is replaced by the
        // current refresh flag at once.
        isAmountLoading = walletUIState.isAmountRefreshing
    }

    // Obserwacja układu listy – wyznacza tytuł nagłówka.
    LaunchedEffect(listState) {
        // Emits a new layout snapshot whenever the read layoutInfo changes, for example on each
        // scroll frame.
        snapshotFlow { listState.layoutInfo }
            .map { layoutInfo ->
                headerTitle = layoutInfo.visibleItemsInfo.firstOrNull()?.key as? String ?: headerTitle
                // Returning the title lets distinctUntilChanged compare titles. The empty collect
                // is needed because the flow is cold, and without a terminal operator the map step
                // with its assignment would never run.
                headerTitle
            }
            .distinctUntilChanged()
            .collect { }
    }

    // ---- Dynamiczne wymiary arkusza ----
    /**
     * Wysokość podglądu arkusza:
     * - gdy znana jest wysokość zawartości nad arkuszem, pozostałe miejsce (minus 16 dp)
     *   ograniczone do przedziału 200 dp – 65 % wysokości okna,
     * - w przeciwnym razie 65 % wysokości okna.
     */
    val adjustedBottomSheetWeight = with(density) {
        // Example: with a 800 dp window, the max is 520 dp. A 500 dp body gives 800 − 500 − 16 =
        // 284 dp. A 700 dp body gives 84 dp, which is raised to 200 dp.
        val minHeight = 200.dp
        val maxHeight = screenHeight * 0.65F
        if (currentBottomSheetHeight > 0.dp) {
            (screenHeight - currentBottomSheetHeight - 16.dp).coerceIn(minHeight, maxHeight)
        } else {
            maxHeight
        }
    }

    // Read from the composition local rather than the view model and handed to the body content.
    val currentUserData = userState.currentUserData

    // ---- Layout główny ----
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Peek height depends on the body height reported by WalletScreenContent, so a new
        // measurement recomposes the scaffold with a new peek.
        BottomSheetScaffold(
            sheetContent = {
                WalletSheetContent(
                    walletUIState,
                    adjustedBottomSheetWeight,
                    hazeState,
                    listState,
                    context,
                    accountBadgeHigh,
                    model,
                    headerOffsetSize,
                    headerTitle,
                    onHeaderOffsetSizeChange = { headerOffsetSize = it },
                    onTransactionClick = { transactionDetail = it }
                )
            },
            modifier = Modifier.statusBarsPadding(),
            scaffoldState = bottomSheetScaffoldState,
            sheetPeekHeight = adjustedBottomSheetWeight,
            sheetContainerColor = LannovikTheme.colors.bgDrawer,
            sheetShadowElevation = 8.dp,
            sheetDragHandle = { BottomSheetDefaults.DragHandle() },
            sheetSwipeEnabled = true,
            containerColor = Color.Transparent,
            content = {
                WalletScreenContent(
                    navController, walletCount, model, density, currentSum,
                    walletUIState, currentUserData, isAmountLoading,
                    onCurrentSumChange = { currentSum = it },
                    onBottomSheetHeightChange = { currentBottomSheetHeight = it },
                    onLinkedProfileChange = { linkedWalletDetailsDialogColumnData = it },
                    onShowTopUpChange = { isShowingTopUp = it }
                )
            }
        )
    }

    // ---- Detail transakcji jako modal arkusza ----
    transactionDetail?.second?.let { detail ->
        val isExpanded by remember { mutableStateOf(false) }
        // Shown only while the pair has a non-null position. The date text falls back to an empty
        // string, and dismissing clears the whole pair.
        BaseBottomSheet(
            isVisible = true,
            content = {
                WalletHistoryDetailView(
                    purchaseDate = transactionDetail?.first ?: "",
                    walletItem = detail,
                    onClick = { contactFormDialogState = true to it }
                )
            },
            expandable = isExpanded,
            wrapContent = true,
            onDismiss = { transactionDetail = null }
        )
    }

    // ---- Dialog doładowania zasobnika ----
    if (isShowingTopUp) {
        // A chosen linked profile switches the modal to that passenger; null means the main
        // profile's wallet.
        val isForLinkedProfile = linkedWalletDetailsDialogColumnData != null
        // Each refresh callback updates the view model with the amount and current sum. The result
        // triple is stored even when showDialog is false, in which case the confirmation stays
        // hidden.
        TopUpModal(
            hasLinkedAccounts = isForLinkedProfile,
            customPassenger = linkedWalletDetailsDialogColumnData,
            onValueRefreshed = { doladowanieZaSuma, politySum, showDialog ->
                model.updateCurrentValue(doladowanieZaSuma, currentSum)
                if (showDialog) {
                    // When showDialog is true, the top-up modal closes in the same pass as the
                    // confirmation opens, so only one of them is visible.
                    linkedWalletDetailsDialogColumnData = null
                    isShowingTopUp = false
                }
                topUpSendResult = Triple(doladowanieZaSuma, politySum, showDialog)
            },
            onDismiss = {
                linkedWalletDetailsDialogColumnData = null
                isShowingTopUp = false
            }
        )
    }

    // ---- Dialog potwierdzenia doładowania ----
    if (topUpSendResult.third) {
        // With a known sum the formatted message includes it; with null the generic unknown-amount
        // text is used.
        val transferDescription = topUpSendResult.second?.let {
            stringResource(R.string.wallet_topup_send, it)
        } ?: stringResource(R.string.wallet_top_send_unknown)

        // Confirm and dismiss both reset the triple to its idle value, which hides the dialog.
        ErrorDialogBottomModal(
            transferDescription,
            stringResource(R.string.wallet_topup_send_info),
            stringResource(R.string.great),
            true,
            onConfirm = { topUpSendResult = Triple("", null, false) },
            onDismiss = { topUpSendResult = Triple("", null, false) }
        )
    }

    // ---- Formularz kontaktowy w kontekście historii transakcji ----
    ContactFormDirectHandler(
        formContactType = FormContactType.TRANSACTION_HISTORY,
        initMessage = "**${stringResource(R.string.walletTransactionDetail_transactionId)}: ${contactFormDialogState?.second?.orderId}**",
        showContactForm = contactFormDialogState?.first ?: false,
        onDismiss = { contactFormDialogState = null },
    )
}

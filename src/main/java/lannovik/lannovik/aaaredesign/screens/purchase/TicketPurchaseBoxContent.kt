package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar

/**
 * Holds state objects owned by the caller. ScaffoldContent reads and writes these same instances,
 * so its changes reach the caller's composition. sheetState and coroutineScope stay here and drive
 * only the header rule and the ad-triggered expand.
 */
class TicketPurchaseBoxContent
    (
    private val purchaseAppManager: PurchaseManager,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val isPaumentProcessing: MutableState<Boolean>,
    private val sheetHeight: MutableState<Dp>,
    private val sheetState: MutableState<SheetState>,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val currentPaymentStatusValue: MutableState<String>,
    private val pageHeight: MutableState<Dp>,
    private val paddingSet: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val currentCityState: State<SelectedCity>,
    private val passengerRefreshTrigger: MutableState<Boolean>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Dp>,
    private val destiny: Density,
    private val rebuildCount: MutableState<Int>,
    private val minimumTicketPurchaseCount: Int?,
    private val isRemoving: MutableState<Boolean>,
    private val ticketsIds: List<String>,
    private val localActivity: Activity,
    private val areFieldFilled: State<Boolean>,
    private val initPurchaseScanner: MutableState<Boolean>,
    private val shouldResetStateOfScanner: MutableState<Boolean>,
) {
    // Everything except sheetState and coroutineScope is handed straight to ScaffoldContent.
    @Composable
    fun PurchaseScreenBoxContent(
        screenHeight: BoxWithConstraintsScope,
    ) {
        KeyboardAware {
            // The timer, header and scanner flags are read from state during composition, so they
            // are recomputed whenever payment processing, the sheet height or the sheet value
            // changes. The header shows only while the sheet is shorter than 90 dp and not
            // expanded.
            ScaffoldWithTopBar(
                navigationAction = {
                    if (purchaseAppManager.isTimerStarted()) {
                        // Pauses only a timer that has started, so leaving an untouched purchase
                        // does not call pauseTimer.
                        purchaseAppManager.pauseTimer()
                    }
                },
                navController = navController,
                modifier = Modifier.fillMaxSize(),
                content = {
                    ScaffoldContent(
                        purchaseAppManager = purchaseAppManager,
                        navController = navController,
                        isPaumentProcessing = isPaumentProcessing,
                        sheetHeight = sheetHeight,
                        ticketPurchaseState = ticketPurchaseState,
                        currentPaymentStatusValue = currentPaymentStatusValue,
                        pageHeight = pageHeight,
                        paddingSet = paddingSet,
                        scaffoldState = scaffoldState,
                        ticketPurchaseViewModel = ticketPurchaseViewModel,
                        currentCityState = currentCityState,
                        passengerRefreshTrigger = passengerRefreshTrigger,
                        refreshPaymentMethod = refreshPaymentMethod,
                        ticketsStack = ticketsStack,
                        bottomButtonHeight = bottomButtonHeight,
                        destiny = destiny,
                        rebuildCount = rebuildCount,
                        minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                        isRemoving = isRemoving,
                        ticketsIds = ticketsIds,
                        localActivity = localActivity,
                        areFieldFilled = areFieldFilled,
                        initPurchaseScanner = initPurchaseScanner,
                        shouldResetStateOfScanner = shouldResetStateOfScanner
                    )
                },
                timerVisible = purchaseAppManager.isTimerVisible(),
                didTapScanner = {

                },
                needTimer = purchaseAppManager.isTimerStarted() && !isPaumentProcessing.value,
                disableScanner = !isPaumentProcessing.value,
                showHeaderBar = sheetHeight.value < 90.dp && sheetState.value.currentValue != SheetValue.Expanded,
                loadAd = {
                   coroutineScope.launch {
                       // SheetState.expand() is a suspend function, so it runs in the supplied
                       // scope and the loadAd callback returns without waiting for the sheet
                       // animation.
                       sheetState.value.expand()
                   }
                }
            )
        }
    }
}

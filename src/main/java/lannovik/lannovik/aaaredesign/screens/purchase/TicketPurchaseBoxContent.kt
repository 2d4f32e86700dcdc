/*
 * Builds the ticket purchase screen: a top-bar scaffold with a back button, wrapped in
 * KeyboardAware, whose body is PurchaseScreenContent. The class is built once with the caller's
 * state holders, the purchase manager, the view model and the navigation controller. Its one
 * composable method forwards all of these to the content unchanged, so both sides work on the same
 * state objects. The scaffold's BottomSheetScaffoldState goes to the content under the name
 * bottomSheetState. The purchase manager is shared with the back action, which can pause its
 * timer.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity

/**
 * Holds state objects owned by the caller. PurchaseScreenContent reads and writes these same
 * instances, so its changes reach the caller's composition. sheetState and coroutineScope stay here.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TicketPurchaseBoxContent
    (
    private val purchaseAppManager: PurchaseManager,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val isPaumentProcessing: MutableState<Boolean>,
    private val sheetHeight: MutableState<Dp>,
    private val sheetState: MutableState<SheetState>,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val currentPaymentStatusValue: MutableState<String?>,
    private val pageHeight: MutableState<Dp>,
    private val paddingSet: MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val currentCityState: State<CityConfigEntity?>,
    private val passengerRefreshTrigger: MutableState<Int>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Dp>,
    private val destiny: Density,
    private val rebuildCount: MutableState<Int>,
    private val minimumTicketPurchaseCount: Int?,
    private val isRemoving: MutableState<Boolean>,
    private val ticketsIds: List<String>?,
    private val localActivity: Activity?,
    private val areFieldFilled: State<Boolean>,
    private val initPurchaseScanner: MutableState<Boolean>,
    private val shouldResetStateOfScanner: MutableState<Boolean>,
) {
    // Everything except sheetState and coroutineScope is handed straight to PurchaseScreenContent.
    @Composable
    fun PurchaseScreenBoxContent(
        screenHeight: BoxWithConstraintsScope,
    ) {
        // KeyboardAware wraps the whole scaffold, so the top bar and the purchase content sit in
        // one keyboard-aware container. Inside the scaffold, PurchaseScreenContent is first called
        // with every argument, and the function it returns is then applied to paddingValues. That
        // is how the content gets the padding the scaffold works out around its top bar. Changing
        // the call to a plain composable would mean passing paddingValues some other way.
        KeyboardAware {
            // The scaffold shows the purchase timer from the purchase manager itself.
            ScaffoldWithTopBar(
                showBackButton = true,
                customOnBackAction = {
                    if (purchaseAppManager.isTimerStarted()) {
                        // The timer is paused only when isTimerStarted reports that it has
                        // started, so pressing back before any timer runs leaves the manager
                        // untouched. This lambda does nothing besides that check and pause.
                        // Anything else that happens on back is up to ScaffoldWithTopBar, which
                        // also receives navController.
                        purchaseAppManager.pauseTimer()
                    }
                },
                navController = navController,
                modifier = Modifier.fillMaxSize(),
                content = { paddingValues ->
                    PurchaseScreenContent(
                        purchaseAppManager = purchaseAppManager,
                        navController = navController,
                        isPaymentProcessing = isPaumentProcessing,
                        sheetHeight = sheetHeight,
                        ticketPurchaseState = ticketPurchaseState,
                        currentPaymentStatus = currentPaymentStatusValue,
                        pageHeight = pageHeight,
                        paddingSet = paddingSet,
                        bottomSheetState = scaffoldState,
                        ticketPurchaseViewModel = ticketPurchaseViewModel,
                        currentCityState = currentCityState,
                        passengerRefreshTrigger = passengerRefreshTrigger,
                        refreshPaymentMethod = refreshPaymentMethod,
                        ticketsStack = ticketsStack,
                        bottomButtonHeight = bottomButtonHeight,
                        density = destiny,
                        rebuildCount = rebuildCount,
                        minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                        isRemoving = isRemoving,
                        ticketsIds = ticketsIds,
                        localActivity = localActivity,
                        areFieldFilled = areFieldFilled,
                        initPurchaseScanner = initPurchaseScanner,
                        shouldResetStateOfScanner = shouldResetStateOfScanner
                    )(paddingValues)
                }
            )
        }
    }
}

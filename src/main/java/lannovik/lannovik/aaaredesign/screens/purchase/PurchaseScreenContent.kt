/*
 * Shows the purchase screen body: while a payment is running or the purchase state is loading, it
 * shows a full-screen overlay with the current payment status. Otherwise it measures the available
 * height, picks a top inset from that height, the sheet height and paddingSet, and composes
 * ConstraintLayoutContent inside a ConstraintLayout. The class decides nothing beyond that choice
 * and the inset; every constructor field is handed on to ConstraintLayoutContent by name. The
 * pageHeight written during composition is read back at once by the inset rule and is also passed
 * on.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity

/**
 * Holds the screen's shared state holders so the caller can invoke the content with only padding
 * values; the caller owns the states, and this class only reads or forwards them, apart from
 * writing pageHeight.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class PurchaseScreenContent(
    val isPaymentProcessing:MutableState<Boolean>,
    val ticketPurchaseState:State<TicketPurchaseState>,
    val currentPaymentStatus:MutableState<String?>,
    val pageHeight:MutableState<Dp>,
    val sheetHeight:MutableState<Dp>,
    val paddingSet:MutableState<Boolean>,
    val bottomSheetState:BottomSheetScaffoldState,
    val ticketPurchaseViewModel:TicketPurchaseViewModel,
    val navController:NavHostController,
    val currentCityState:State<CityConfigEntity?>,
    val passengerRefreshTrigger:MutableState<Int>,
    val refreshPaymentMethod:MutableIntState,
    val ticketsStack:MutableIntState,
    val bottomButtonHeight:MutableState<Dp>,
    val density:Density,
    val rebuildCount:MutableState<Int>,
    val minimumTicketPurchaseCount:Int?,
    val isRemoving:MutableState<Boolean>,
    val ticketsIds:List<String>?,
    val localActivity:Activity?,
    val purchaseAppManager:PurchaseManager,
    val areFieldFilled:State<Boolean>,
    val initPurchaseScanner:MutableState<Boolean>,
    val shouldResetStateOfScanner:MutableState<Boolean>
) {
    /**
     * Declared as operator so an instance is called like a function, content(paddingValues); the
     * padding values are only forwarded, and the top inset below is worked out separately.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues:PaddingValues) {
        // Both branches sit inside the same KeyboardAware wrapper.
        KeyboardAware {
            // Either flag is enough for the overlay: with isPaymentProcessing false but isLoading
            // true, the overlay still shows and ConstraintLayoutContent is not composed at all.
            if(isPaymentProcessing.value || ticketPurchaseState.value.isLoading) {
                val modifier:Modifier = Modifier.fillMaxSize()
                // The status may be null and is passed to the overlay unchanged.
                val paymentStatus = currentPaymentStatus.value
                BusFullScreenOverlay(modifier,
                    paymentStatus)
            }
            else {
                // BoxWithConstraints exposes the incoming constraints, so maxHeight here is the
                // height this body is allowed to take.
                BoxWithConstraints {
                    // Stored on every composition of this block, before the inset check reads it.
                    // For example, pageHeight 350.dp, sheetHeight 100.dp and paddingSet true give
                    // a 10.dp top inset. Because the comparisons are strict, pageHeight of exactly
                    // 400.dp gives the expanded app bar height instead.
                    pageHeight.value = maxHeight
                    maxHeight.toString()
                    // A short page with a low sheet only needs a thin top inset once padding was set.
                    val modifier:Modifier = Modifier.fillMaxSize().padding(
                        top = if(pageHeight.value < 400.dp
                            && sheetHeight.value < 120.dp
                            && paddingSet.value)
                            10.dp
                        else
                            TopAppBarDefaults.TopAppBarExpandedHeight
                    )
                    ConstraintLayout(modifier = modifier) {
                        // The content writes this tracker on every recomposition (the library's
                        // ConstraintLayout keeps its own inside).
                        val contentTracker = remember { mutableStateOf(Unit) }
                        // A new ConstraintLayoutContent is built and invoked at once on each
                        // recomposition; scope = this hands over the ConstraintLayoutScope so it
                        // can place its children in this layout.
                        ConstraintLayoutContent(
                            contentTracker = contentTracker,
                            scope = this,
                            scaffoldState = bottomSheetState,
                            sheetHeight = sheetHeight,
                            paddingValues = paddingValues,
                            ticketPurchaseState = ticketPurchaseState,
                            ticketPurchaseViewModel = ticketPurchaseViewModel,
                            navController = navController,
                            currentCityState = currentCityState,
                            passengerRefreshTrigger = passengerRefreshTrigger,
                            refreshPaymentMethod = refreshPaymentMethod,
                            ticketsStack = ticketsStack,
                            bottomButtonHeight = bottomButtonHeight,
                            density = density,
                            paddingSet = paddingSet,
                            pageHeight = pageHeight,
                            rebuildCount = rebuildCount,
                            minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                            isRemoving = isRemoving,
                            ticketsIds = ticketsIds,
                            localActivity = localActivity,
                            purchaseAppManager = purchaseAppManager,
                            areFieldFilled = areFieldFilled,
                            initPurchaseScanner = initPurchaseScanner,
                            shouldResetStateOfScanner = shouldResetStateOfScanner
                        )()
                    }
                }
            }
        }
    }
}

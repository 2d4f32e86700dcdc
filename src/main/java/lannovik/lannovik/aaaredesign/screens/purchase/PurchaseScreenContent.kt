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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware

/**
 * Holds the screen's state holders so invoke can draw the purchase form. Callbacks write back into
 * the mutable ones, for example bumping passengerRefreshTrigger by one on each passenger refresh.
 */
internal class PurchaseScreenContent(
    val isPaymentProcessing:MutableState<Boolean>,
    val ticketPurchaseState:State<TicketPurchaseState>,
    val currentPaymentStatus:MutableState<PaymentStatus>,
    val pageHeight:MutableState<Dp>,
    val sheetHeight:MutableState<Dp>,
    val paddingSet:MutableState<Boolean>,
    val bottomSheetState:BottomSheetScaffoldState,
    val ticketPurchaseViewModel:TicketPurchaseViewModel,
    val navController:NavHostController,
    val currentCityState:State<String?>,
    val passengerRefreshTrigger:MutableState<Int>,
    val refreshPaymentMethod:MutableIntState,
    val ticketsStack:MutableIntState,
    val bottomButtonHeight:MutableState<Dp>,
    val density:Density,
    val rebuildCount:MutableState<Int>,
    val minimumTicketPurchaseCount:Int?,
    val isRemoving:MutableState<String?>,
    val ticketsIds:List<String>,
    val localActivity:Activity?,
    val purchaseAppManager:PurchaseManager,
    val areFieldFilled:State<Boolean>,
    val initPurchaseScanner:MutableState<Boolean>,
    val shouldResetStateOfScanner:MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues:PaddingValues) {
        KeyboardAware {
            // While a payment is processing or the purchase state is loading, the overlay replaces
            // the whole form, so the form is not composed until both clear.
            if(isPaymentProcessing.value || ticketPurchaseState.value.isLoading) {
                val modifier:Modifier = Modifier.fillMaxSize()
                val paymentStatus = currentPaymentStatus.value
                BusFullScreenOverlay(modifier,
                    paymentStatus)
            }
            else {
                BoxWithConstraints {
                    // Written during composition, so the padding check just below always uses this
                    // pass's height. A 380.dp page with a 100.dp sheet and paddingSet true gets a
                    // 10.dp top inset; any other case gets the expanded top app bar height.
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
                    // The form is considered mid-payment only in the ConfirmPurchase state.
                    ConstraintLayout(modifier = modifier) {
                        // startingName, endingName and route must already be set whenever the form
                        // is shown, because the !! reads throw on null. Of the callbacks,
                        // onReserve starts reserveWorker before popping the back stack, onPurchase
                        // ignores its argument, and bottomButtonHeight converts a pixel size to dp
                        // with the given density, so 168 px at density 2.0 stores 84.dp.
                        BoxWithConstraintsStackPurchase(
                            paddingValues = paddingValues,
                            pageHeight = pageHeight,
                            paymentProcessing =
                                ticketPurchaseState.value == TicketPurchaseState.ConfirmPurchase,
                            onReserve = {reservationTime->
                                ticketPurchaseViewModel.reserveWorker()
                                navController.popBackStack()
                                null
                            },
                            onPurchase = {reservationTime->},
                            onRefreshPassengers = {
                                passengerRefreshTrigger.value=passengerRefreshTrigger.value+1
                                null},
                            resetSelection = refreshPaymentMethod.value,
                            bottomButtonHeight = {
                                bottomButtonHeight.value=with(density){it.toDp()}
                                null
                            },
                            paddingSet = paddingSet,
                            onReturn = {navController.popBackStack()
                                null
                            },
                            currentStop = currentCityState.value,
                            currentPage = ticketsStack.intValue,

                            rebuildCount = rebuildCount,
                            mfhmlTitle = ticketPurchaseViewModel.startingName.value!!,
                            mlhmfTitle = ticketPurchaseViewModel.endingName.value!!,
                            travelEntity = ticketPurchaseViewModel.route.value!!,
                            minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                            isRemoving = isRemoving,
                            ticketsIds = ticketsIds,
                            purchaseTicket = {
                                val phoneNumber:String? =
                                    ticketPurchaseViewModel._phoneNumberLiveData.value
                                val selectedTicketTypes =
                                    ticketPurchaseViewModel._selectedTicketCounts.mapKeys { it.key.ticketInfo }.toMutableMap()
                                val menuSelection:String? =
                                    when(ticketPurchaseViewModel.paymentMethodSelected) {
                                        "Cb", "D" ->
                                            "Mobilna"

                                        else ->
                                            null
                                    }
                                localActivity?.let {
                                    // Purchases run only when an Activity is available, and
                                    // nothing happens otherwise. Only payment methods "Cb" and "D"
                                    // send "Mobilna" as the menu selection; every other method
                                    // sends null. Ticket counts are re-keyed by their ticketInfo.
                                    purchaseAppManager.onDataAvailable(
                                        context = localActivity,
                                        inputPurchased=selectedTicketTypes,
                                        menuSelection = menuSelection,
                                        phoneNumber = phoneNumber,
                                        fixedStartingStation = ticketPurchaseViewModel.startingFixedStation,
                                        fixedEndingStation = ticketPurchaseViewModel.endingFixedStation,
                                        fromTicketTypeDialog = null
                                    )
                                }
                            },
                            nothingInputted = !areFieldFilled.value,
                            initPurchaseScanner = initPurchaseScanner.value,
                            resetState = {
                                shouldResetStateOfScanner.value=it
                                null
                            },
                            ticketPurchaseViewModel = ticketPurchaseViewModel
                        )
                    }
                }
            }
        }
    }
}

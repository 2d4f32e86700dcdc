/*
 * Decides which sections of the ticket purchase list appear, and in what order, from the current
 * TicketPurchaseState. Each optional section is added as a lazy item only when the ticket entity
 * calls for it. The payment method, total price and spacer items follow and are always added.
 * Every item gets the State holder rather than a value, so items read the latest state themselves,
 * while the conditions here use one snapshot.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.constants.enums.TicketCalendarViewType
import lannovik.lannovik.aaaredesign.constants.enums.ticketCalendarViewType
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.isLodzTicketInZgierzContext

/**
 * Acts as a LazyListScope content lambda; it keeps no state of its own and rebuilds the item list
 * each time it is invoked.
 */
internal class LazyColumnContent(
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val navController: NavHostController,
    private val passengerRefreshTrigger: MutableState<Int>,
    private val currentCityState: State<CityConfigEntity?>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Dp>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Read once per run so that every condition below sees the same snapshot.
        val state = ticketPurchaseState.value

        if (state.isStopSelectingPossible) {
            lazyColumn.item {
                StopPickerItem(
                    model = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState
                )
            }
        }
        if (state.ticketEntity?.ticketLineData?.isLineNumberRequired == true) {
            // Taken again from the same snapshot; it is non-null here because the check above
            // passed, though its type stays nullable.
            val ticketLineData = state.ticketEntity?.ticketLineData
            lazyColumn.item {
                LineSelectorItem(
                    ticketLineData = ticketLineData,
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState
                )(this)
            }
        }
        if (state.ticketEntity?.ticketSideData?.isSideNumberRequired == true) {
            val ticketSideData = state.ticketEntity?.ticketSideData
            lazyColumn.item {
                SideSelectorItem(
                    ticketSideNumberData = ticketSideData,
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState
                )(this)
            }
        }
        // The date picker is shown unless the mapped calendar view type is NONE;
        // ticketCalendarViewType decides what a missing ticket or a null type maps to.
        if (state.ticketEntity?.ticketPurchaseData?.calendarViewType.ticketCalendarViewType() != TicketCalendarViewType.NONE) {
            lazyColumn.item {
                TicketPurchaseStartDateItem(
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState
                )(this)
            }
        }
        // Periodic tickets always get a passenger selector, even when isPersonalDataRequired is
        // false or null.
        if (state.ticketEntity?.isPersonalDataRequired == true || state.ticketEntity?.ticketType == PurchaseTicketType.PERIODIC_TICKET.type) {
            lazyColumn.item {
                SelectPassengerItem(
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState,
                    navController = navController,
                    passengerRefreshTrigger = passengerRefreshTrigger
                )(this)
            }
        }
        // Invoice details are offered only for periodic tickets.
        if (state.ticketEntity?.ticketType == PurchaseTicketType.PERIODIC_TICKET.type) {
            lazyColumn.item {
                InvoiceSectionItem(
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketPurchaseState = ticketPurchaseState,
                    passengerRefreshTrigger = passengerRefreshTrigger
                )(this)
            }
        }
        // The promotion declaration is shown only for Lodz tickets with a promotion price that are
        // not in a Zgierz context. When no city config is loaded, -1 is passed as the current city
        // id.
        if (enumCityIdToAppCity(state.ticketEntity?.cityId) == AppCity.LODZ) {
            if (state.ticketEntity?.hasPromotionPrice == true && state.ticketEntity?.isLodzTicketInZgierzContext(
                    currentCityState.value?.cityId ?: -1
                ) == false
            ) {
                lazyColumn.item {
                    PromoDeclarationItem(
                        ticketPurchaseViewModel = ticketPurchaseViewModel,
                        ticketPurchaseState = ticketPurchaseState
                    )(this)
                }
            }
        }
        // Payment method, total price and spacer are added unconditionally, always after the
        // optional sections.
        lazyColumn.item {
            PaymentMethodSelectorItem(
                refreshPaymentMethod = refreshPaymentMethod,
                ticketPurchaseState = ticketPurchaseState,
                ticketPurchaseViewModel = ticketPurchaseViewModel,
                ticketsStack = ticketsStack
            )(this)
        }
        lazyColumn.item {
            TotalPriceItem(
                ticketPurchaseState = ticketPurchaseState,
                ticketsStack = ticketsStack
            )(this)
        }
        // The last item is a spacer sized from bottomButtonHeight, so the end of the list leaves
        // room matching that height.
        lazyColumn.item {
            BottomButtonSpacer(bottomButtonHeight = bottomButtonHeight)
        }
    }
}

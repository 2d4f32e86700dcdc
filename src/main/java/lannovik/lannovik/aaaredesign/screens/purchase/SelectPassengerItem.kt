/*
 * Renders the passenger picker row from the current purchase state, with city-specific field
 * rules, the owner passenger and the refresh counter. Reading passengerRefreshTrigger.value
 * subscribes this composable, so each increment by the handlers recomposes the row and gives
 * SelectPassengerView a new refreshingTrigger. Picks return through a PassengerSelectedHandler
 * built with the same state and counter.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import lannovik.lannovik.aaaredesign.components.userDetails.SelectPassengerView
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.constants.enums.AppCity

internal class SelectPassengerItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val navController: NavHostController,
    private val passengerRefreshTrigger: MutableState<Int>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        val ticketEntity = ticketPurchaseState.value.ticketEntity
        // True only when a ticket is loaded and it does not require personal data; a null ticket
        // gives false.
        val isPassengerPickerVisible = ticketEntity != null && !ticketEntity.isPersonalDataRequired
        // Both city flags come from the ticket's cityId, and each matches only its own AppCity, so
        // at most one of them is true.
        val isKatowice = enumCityIdToAppCity(ticketPurchaseState.value.ticketEntity?.cityId) == AppCity.KATOWICE
        val isGrudziadz = enumCityIdToAppCity(ticketPurchaseState.value.ticketEntity?.cityId) == AppCity.GRUDZIADZ
        val passengerRefreshCount = passengerRefreshTrigger.value
        val ticketOwnerPassenger = ticketPurchaseState.value.ticketOwnerPassenger

        SelectPassengerView(
            personalDataNotRequired = isPassengerPickerVisible,
            justNameAndSurnameRequired = isKatowice,
            isDateOfBirthSelectPossible = isGrudziadz,
            refreshingTrigger = passengerRefreshCount,
            entity = ticketOwnerPassenger,
            onPassengerSelected = PassengerSelectedHandler(
                ticketPurchaseViewModel = ticketPurchaseViewModel,
                ticketPurchaseState = ticketPurchaseState,
                passengerRefreshTrigger = passengerRefreshTrigger
            ),
        )
    }
}

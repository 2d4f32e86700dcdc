/*
 * Extension predicates on TicketPurchaseState that each check whether one part of a ticket
 * purchase is complete. Each returns true when the ticket does not demand that part, including
 * when the ticket entity or its nested data is null. They only read the state and share nothing
 * else, so they can be called in any order.
 */
package lannovik.lannovik.aaaredesign.utils.helpers

import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.TicketCalendarViewType
import lannovik.lannovik.aaaredesign.constants.enums.ticketCalendarViewType
import lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseState
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.isLodzTicketInZgierzContext

fun TicketPurchaseState.isLineDataValid(): Boolean {
    // A null ticket, null line data or null flag all fall through to true; a required number with
    // null userSelectedLines gives false.
    val isDataValid = ticketEntity?.ticketLineData?.isLineNumberRequired?.let { numberRequired ->
        if (!numberRequired) {
            true
        } else userSelectedLines?.isNotEmpty() ?: false
    } ?: true
    return isDataValid
}

fun TicketPurchaseState.isSideNumberValid(): Boolean {
    // Same rule as isLineDataValid, but for side numbers and userSelectedSides.
    val isDataValid = ticketEntity?.ticketSideData?.isSideNumberRequired?.let { numberRequired ->
        if (!numberRequired) {
            true
        } else userSelectedSides?.isNotEmpty() ?: false
    } ?: true
    return isDataValid
}

fun TicketPurchaseState.isStopTicketsDataValid(): Boolean {
    // Stop data is checked only when stop selection is possible and a stop ticket is chosen.
    val isDataValid = if (isStopSelectingPossible && isStopTicketSelected) {
        isStopTicketDataFilledCorrectly
    } else true
    return isDataValid
}

fun TicketPurchaseState.checkIfPassengerDataSelectedIfNeeded(): Boolean {
    val isPersonalDataRequired = ticketEntity?.isPersonalDataRequired
    // A null personal-data flag counts as not required.
    val isSelectionDataValid = if (isPersonalDataRequired != null && isPersonalDataRequired) {
        ticketOwnerPassenger != null
    } else true
    return isSelectionDataValid
}

fun TicketPurchaseState.checkIfPromotionDeclaredIfNeeded(currentCityId: Int): Boolean {
    val isPromotionRequired = ticketEntity?.isPromotionRequiredForPurchase == true
    // ticketCity is null when ticketEntity is null, so the Lodz branch is skipped.
    val ticketCity = ticketEntity?.run { enumCityIdToAppCity(cityId) }

    return if (isPromotionRequired && ticketCity == AppCity.LODZ) {
        // Lodz tickets bought in the Zgierz context don't need a declared card
        if (ticketEntity?.isLodzTicketInZgierzContext(currentCityId) == true)
            return true
        // A null declaration counts as not declared.
        isUserDeclaredActiveCard == true
    } else return true
}

fun TicketPurchaseState.isPaymentMethodValid(): Boolean {
    // Fails both for a missing pay method and for an inactive one.
    return userSelectedPaymentMethod?.payMethod != null &&
            userSelectedPaymentMethod?.payMethod?.isActive == true
}

fun TicketPurchaseState.isDateSelectedIfNeeded(): Boolean {
    val ticketViewType =
        ticketEntity?.ticketPurchaseData?.calendarViewType.ticketCalendarViewType()
    // Any calendar view type other than NONE needs a non-null, non-empty lastSelectedDate.
    return if (ticketViewType != TicketCalendarViewType.NONE) {
        lastSelectedDate.isNullOrEmpty().not()
    } else true
}

/*
 * Holds one ticket's data for activation: translatable fields with their display strings, the
 * inputs activation needs, and optional stop-to-stop trip details. Its methods build a discount
 * label and decide whether the ticket is a stop trip.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tickets

import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails

data class TicketForActivationEntity(
    var id: Long = 0,

    var cityId: Int,

    var name: TranslatableField? = null,

    val displayTicketName: String = "",

    var discount: TranslatableField? = null,

    var displayDiscount: String = "",

    var description: TranslatableField? = null,
    var displayDescription: String = "",

    var count: Int = 0,

    var ticketTypeId: Int = 0,

    var ticketCityPtaName: String = "",

    var uhash: String? = null,
    var discountName: String = "",
    var ticketName: String,
    var ticketDescription: String? = null,
    var isSideNumberRequired: Boolean = false,
    var isLineNumberRequired: Boolean = false,
    var isQrCodeScanRequired: Boolean = false,
    var ticketsToActivationDetailsList: List<TicketsToActivationDetails>? = null,
    var fromStopId: String? = null,
    var toStopId: String? = null,
    var fromStopName: String? = null,
    var toStopName: String? = null,
    var lineId: String? = null
) {
    /**
     * Prefixes the PTA name when one is set, so "City" and "50%" give "City • 50%". With an empty
     * displayDiscount it returns discountName alone, even when a PTA name exists.
     */
    fun getDiscountWithPtaName(): String {
        return if (displayDiscount.isNotEmpty()) {
            if (ticketCityPtaName.isNotEmpty()) {
                "$ticketCityPtaName • $displayDiscount"
            } else {
                displayDiscount
            }
        } else {
            discountName
        }
    }

    /**
     * True only when all five stop and line fields are non-null and non-empty. One missing field,
     * such as lineId, makes it false.
     */
    fun isStopTripTicket(): Boolean {
        return !toStopId.isNullOrEmpty() &&
                !toStopName.isNullOrEmpty() &&
                !fromStopName.isNullOrEmpty() &&
                !fromStopId.isNullOrEmpty() &&
                !lineId.isNullOrEmpty()
    }
}

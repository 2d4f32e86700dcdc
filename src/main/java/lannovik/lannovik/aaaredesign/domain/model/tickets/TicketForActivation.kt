/*
 * Holds one ticket offered for activation, mapped from JSON whose PascalCase keys are bound by the
 * SerializedName annotations. Boolean flags say which inputs activation needs: side number, line
 * number or a QR scan. An optional nested list carries per-ticket details, and five nullable stop
 * fields describe a trip between two stops.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

/**
 * As a data class, equals, hashCode and copy use every constructor property, so changing a var
 * such as count after storing the object in a hash set changes its hash.
 */
data class TicketForActivation(
    @SerializedName("Count")
    var count: Int = 0,
    @SerializedName("Name")
    var name: TranslatableField? = null,
    @SerializedName("Discount")
    val discount: TranslatableField? = null,
    @SerializedName("Description")
    val description: TranslatableField? = null,
    @SerializedName("CityId")
    val cityId: Int,
    @SerializedName("TicketTypeId")
    var ticketTypeId: Int = 0,
    @SerializedName("TicketCityPtaName")
    var ticketCityPtaName: String = "",
    @SerializedName("Uhash")
    var uhash: String? = null,
    @SerializedName("DiscountName")
    val discountName: String = "",
    @SerializedName("TicketName")
    val ticketName: String,
    @SerializedName("TicketDescription")
    var ticketDescription: String? = null,
    @SerializedName("IsSideNumberRequired")
    var isSideNumberRequired: Boolean = false,
    @SerializedName("IsLineNumberRequired")
    var isLineNumberRequired: Boolean = false,
    @SerializedName("IsQrCodeScanRequired")
    var isQrCodeScanRequired: Boolean = false,
    @SerializedName("Tickets")
    var ticketsToActivationDetailsList: List< TicketsToActivationDetails>? = null,

    // only for stop trip tickets
    @SerializedName("FromStopId")
    val fromStopId: String? = null,
    @SerializedName("ToStopId")
    val toStopId: String? = null,
    @SerializedName("FromStopName")
    val fromStopName: String? = null,
    @SerializedName("ToStopName")
    val toStopName: String? = null,
    @SerializedName("LineId")
    val lineId: String? = null,
){
    // returns true if all stop trip fields are not null
    fun isStopTripTicket(): Boolean{
        // A single null among the five, such as a missing lineId with both stop ids present, gives
        // false.
        return fromStopId != null && toStopId != null && lineId != null && fromStopName != null && toStopName != null
    }
}

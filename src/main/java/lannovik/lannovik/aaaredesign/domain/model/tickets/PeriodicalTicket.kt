/*
 * Holds one periodical ticket as read from JSON by Gson, where each @SerializedName key, not the
 * Kotlin property name, decides which JSON field fills which property. Some keys differ from their
 * properties, such as PTALog feeding ptaLogo and IsReturnTicket feeding isTicketReturnable.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Gson uses; keys absent from the JSON keep these defaults (null, 0, 0.0 or false). Key
 * matching is case-sensitive, so isCityIsLinePickRequired must arrive with a lowercase first
 * letter, unlike the other keys. TicketPrice and Price are separate keys read as Double and Int.
 * lineList is typed List<Any>, so Gson fills it with generic values, such as maps for JSON
 * objects. Data-class equality compares every field, the lists included.
 */
data class PeriodicalTicket(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("CityName")
    val cityName: String? = null,
    @SerializedName("TicketDiscount")
    val ticketDiscount: String? = null,
    @SerializedName("ClientFirst")
    val clientFirstName: String? = null,
    @SerializedName("ClientLast")
    val clientLastName: String? = null,
    @SerializedName("ClientPersonalId")
    val clientPersonalId: String? = null,
    @SerializedName("ClientPersonalDisplayId")
    val clientPersonalIdDisplay: String? = null,
    @SerializedName("ClientPhone")
    val clientPhone: String? = null,
    @SerializedName("ClientEmail")
    val clientEmail: String? = null,
    @SerializedName("ValidTo")
    val validTo: String? = null,
    @SerializedName("ValidFrom")
    val validFrom: String? = null,
    @SerializedName("TicketDaysValid")
    val ticketDaysValid: Int = 0,
    @SerializedName("TicketMonthsValid")
    val ticketMonthsValid: Int = 0,
    @SerializedName("TicketPrice")
    val ticketPrice: Double = 0.0,
    @SerializedName("PTAName")
    val ptaName: String? = null,
    @SerializedName("PTALog")
    val ptaLogo: String? = null,
    @SerializedName("UHash")
    val uHash: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Subtitle")
    val subtitle: String? = null,
    @SerializedName("Params")
    val params: List<TicketDetailsParameters>? = null,
    @SerializedName("IsCheckInNeeded")
    val isCheckInNeeded: Boolean? = null,
    @SerializedName("HidePesel")
    val hidePesel: Boolean? = null,
    @SerializedName("isCityIsLinePickRequired")
    val isCityIsLinePickRequired: Boolean = false,
    @SerializedName("LineListForTicket")
    val lineList: List<Any>? = null,
    @SerializedName("IsReturnTicket")
    val isTicketReturnable: Boolean = false,
    @SerializedName("ApiQrCode")
    val apiQrCode: String? = null,
    @SerializedName("ShouldHidePersonalData")
    val shouldHidePersonalData: Boolean = false,
    @SerializedName("IsActive")
    val isActive: Boolean = false,
    @SerializedName("ActiveFrom")
    val activeFrom: String? = null,
    @SerializedName("ActiveTill")
    val activeTill: String? = null,
    @SerializedName("SideNumber")
    val sideNumber: String? = null,
    @SerializedName("IsBlocked")
    val isBlocked: Boolean = false,
    @SerializedName("Price")
    val price: Int = 0,
    @SerializedName("IsActivationRequired")
    val isActivationRequired: Boolean = false,
    @SerializedName("HasMultipleActivation")
    val hasMultipleActivation: Boolean = false,
)

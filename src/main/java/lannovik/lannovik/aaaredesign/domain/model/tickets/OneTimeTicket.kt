/*
 * Holds one single-use ticket as Gson reads it from JSON, with each property bound by
 * @SerializedName to a server key. It only stores values: dates, times, QR payloads and logos stay
 * raw strings, and no parsing or checks happen here.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.aaaredesign.domain.model.DailyCode

/**
 * Every parameter has a default, so on the JVM Kotlin also emits a no-argument constructor; Gson
 * can build the object through it, and a key missing from the JSON leaves null, 0 or false. Some
 * property names differ from their keys, for example validTo reads TicketValidTill and
 * stationCount reads TicketOneLineTicketMaxStopsCount. Params, IsActivationRequired and
 * HasMultipleActivation have no Ticket prefix. As a data class, equality and copy cover all of
 * these fields, including the lists.
 */
data class OneTimeTicket(
	@SerializedName("TicketId")
	val id: String? = null,
	@SerializedName("TicketName")
	val name: String? = null,
	@SerializedName("TicketDescription")
	val description: String? = null,
	@SerializedName("TicketDiscountName")
	val discount: String? = null,
	@SerializedName("TicketPrice")
	val ticketPrice: Int = 0,
	@SerializedName("TicketTypeId")
	val typeId: Int = 0,
	@SerializedName("TicketValidFrom")
	val validFrom: String? = null,
	@SerializedName("TicketValidTill")
	val validTo: String? = null,
	@SerializedName("TicketExpirationDate")
	val expirationDate: String? = null,
	@SerializedName("TicketExpiringDate")
	val expiringDate: String? = null,
	@SerializedName("TicketSideNumber")
	val sideNumber: String? = null,
	@SerializedName("TicketLineNumber")
	val lineNumber: String? = null,
	@SerializedName("TicketCityPtaName")
	val ptaName: String? = null,
	@SerializedName("TicketCityPtaLogo")
	val ptaLogo: String? = null,
	@SerializedName("TicketUhash")
	val uHash: String? = null,
	@SerializedName("TicketIsTimeTicket")
	val isTimeTicket: Boolean? = null,
	@SerializedName("TicketIsOneLineTicket")
	val isOneLineTicket: Boolean? = null,
	@SerializedName("TicketIsOneLineTicketOverTimeLimit")
	val isOneLineTicketOverTimeLimit: Boolean? = null,
	@SerializedName("TicketQrCode")
	val ticketQrCode: String? = null,
	@SerializedName("TicketApiQrCode")
	val ticketApiQrCode: String? = null,
	@SerializedName("Params")
	val params: List<TicketDetailsParameters>? = null,
	@SerializedName("TicketHasOwnDailyCode")
	val hasOwnDailyCode: Boolean = false,
	@SerializedName("TicketDailyCodes")
	val dailyCodes: List<DailyCode>? = null,
	@SerializedName("TicketHasExtraTicketTimerAfterQrScan")
	val showExtraTimerAfterQrScan:Boolean = false,
	@SerializedName("TicketActivatedAt")
	val ticketActivatedAt: String? = null,
	@SerializedName("TicketTransportTypeName")
	val ticketTransportName: String? = null,
	@SerializedName("TicketApiQrCodeValidTill")
	val ticketApiQrCodeValidTill: String? = null,
	@SerializedName("TicketOneLineTicketMaxStopsCount")
	val stationCount: Int = 0,
	@SerializedName("TicketIsActive")
	val isActive: Boolean = false,
	@SerializedName("TicketActiveFrom")
	val activeFrom: String? = null,
	@SerializedName("TicketActiveTill")
	val activeTill: String? = null,
	@SerializedName("IsActivationRequired")
	val isActivationRequired: Boolean = false,
	@SerializedName("HasMultipleActivation")
	val hasMultipleActivation: Boolean = false,
)

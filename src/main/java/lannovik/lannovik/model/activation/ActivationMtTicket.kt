/*
 * Groups the data for a ticket activation: the QR code, ticket identifiers and count, and optional
 * city, coordinates, stops and line, each bound to a capitalized JSON key by Gson.
 */
package lannovik.lannovik.model.activation

import com.google.gson.annotations.SerializedName

/**
 * qrCode is the only property that is neither nullable nor defaulted, so every construction must
 * supply it; ticketCount defaults to 1 and all other properties default to null.
 */
data class ActivationMtTicket(
        @SerializedName("TicketId") val ticketId: String? = null,
        @SerializedName("TicketTypeId") val ticketTypeId: String? = null,
        @SerializedName("TicketCount") val ticketCount: Int? = 1,
        @SerializedName("QrCode") val qrCode: String,
        @SerializedName("CityId") val cityId: Int? = null,
        @SerializedName("Latitude") val latitude: Float? = null,
        @SerializedName("Longitude") val longitude: Float? = null,
        @SerializedName("FromStopId") val fromStopId: String? = null,
        @SerializedName("ToStopId") val toStopId: String? = null,
        @SerializedName("LineId") val lineId: String? = null,
        @SerializedName("TicketIds") val ticketIds: List<String>? = null
)

/*
 * Gson request body where only qrCode is required; the other fields are nullable and mostly
 * default to null, which default Gson settings leave out of the JSON.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class TicketActivationBody(
    @SerializedName("TicketId")
    val ticketId: String? = null,

    @SerializedName("TicketTypeId")
    val ticketTypeId: String? = null,

    @SerializedName("TicketCount")
    val ticketCount: Int? = 1,

    @SerializedName("QrCode")
    val qrCode: String,

    @SerializedName("CityId")
    val cityId: Int? = null,

    @SerializedName("Latitude")
    val latitude: Float? = null,

    @SerializedName("Longitude")
    val longitude: Float? = null,

    @SerializedName("FromStopId")
    val fromStopId: String? = null,

    @SerializedName("ToStopId")
    val toStopId: String? = null,

    @SerializedName("LineId")
    val lineId: String? = null,

    @SerializedName("TicketIds")
    val ticketIds: List<String>? = null
)

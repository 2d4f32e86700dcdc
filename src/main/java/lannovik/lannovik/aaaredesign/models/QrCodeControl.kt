/*
 * Gson-mapped QR ticket check payload, where each property reads and writes the capitalized JSON
 * key named in its annotation.
 */
package lannovik.lannovik.aaaredesign.models

import com.google.gson.annotations.SerializedName

data class QrCodeControl(
    @SerializedName("TicketId")
    val ticketId: String,
    @SerializedName("TicketType")
    val ticketType: Int,
    @SerializedName("Hash")
    val hash: String,
    @SerializedName("Date")
    private var date: String? = null
)

/*
 * Carries a purchase order id, a notification flag, an expiry date string and a ticket type as
 * JSON fields, under the keys named in the SerializedName annotations.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class CheckPaymentStatusBody(
    @SerializedName("PurchaseOrderId") val purchaseOrderId: String,
    @SerializedName("IsFromNotification") val isFromNotification: Boolean,
    @SerializedName("OrderExpirationDate") val orderExpirationDate: String,
    @SerializedName("TicketType") val ticketType: Int
)

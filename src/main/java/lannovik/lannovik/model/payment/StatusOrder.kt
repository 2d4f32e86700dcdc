/*
 * Identifies an order by id and expiration date for a status request; the two var flags can be
 * changed after construction.
 */
package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName

data class StatusOrder(
    @SerializedName("PurchaseOrderId")
    val purchaseOrderId: String,
    @SerializedName("OrderExpirationDate")
    val orderExpirationDate: String,
    @SerializedName("IsFromNotification")
    var isFromNotification: Boolean,
    var forceDbCheck: Boolean = false
)

/*
 * Describes the server's reply after a mobile payment is created: the purchase order id, optional
 * continuation data (URL, token, provider base and return URLs), date strings, a web socket token,
 * status notifications, and flags for immediate completion, CVV and 3DS.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

data class CreatePaymentMobileResponse(
    @SerializedName("PurchaseOrderId")
    val purchaseOrderId: String,

    @SerializedName("ContinueUrl")
    val continueUrl: String? = null,

    @SerializedName("ContinueToken")
    val continueToken: String? = null,

    @SerializedName("ProviderBaseUrl")
    val providerBaseUrl: String? = null,

    @SerializedName("IsCompletedImmediately")
    val isCompletedImmediately: Boolean,

    @SerializedName("ReturnUrl")
    val returnUrl: String? = null,

    @SerializedName("TicketValidFrom")
    val ticketValidFrom: String? = null,

    @SerializedName("OrderExpirationDate")
    val orderExpirationDate: String? = null,

    @SerializedName("WebSocketToken")
    val webSocketToken: String? = null,

    @SerializedName("Notifications")
    val paymentStatusNotification: List<PaymentStatusNotification>? = listOf(),

    @SerializedName("IsCvvRequired")
    val isCvvRequired: Boolean,

    @SerializedName("Is3DsRequired")
    val is3DsRequired: Boolean,
)

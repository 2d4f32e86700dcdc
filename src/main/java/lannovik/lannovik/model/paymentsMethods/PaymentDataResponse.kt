/*
 * Holds a payment reply that Gson reads from JSON keys written in PascalCase, carrying order and
 * token data, redirect addresses, completion and security flags, a numeric status, and a list of
 * status notifications.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so keys
 * missing from the JSON keep these defaults, such as -1 for the payment status and an empty
 * notification list.
 */
data class PaymentDataResponse (
    @SerializedName("PurchaseOrderId")
    val purchaseOrderId: String? = "",

    @SerializedName("ContinueUrl")
    val continueUrl: String? = "",

    @SerializedName("ContinueToken")
    val continueToken: String? = "",

    @SerializedName("IsCompletedImmediately")
    val isCompletedImmediately: Boolean? = false,

    @SerializedName("ProviderBaseUrl")
    val providerBaseUrl: String? = "",

    @SerializedName("ReturnUrl")
    val returnUrl: String = "",

    @SerializedName("IsCvvRequired")
    val isCvvRequired: Boolean? = false,

    @SerializedName("Is3DsRequired")
    val is3DsRequired: Boolean? = false,

    @SerializedName("OrderExpirationDate")
    val orderExpirationDate: String? = null,

    @SerializedName("TicketValidFrom")
    val ticketValidFrom: String? = null,

    @SerializedName("PaymentStatus")
    val paymentDataStatus: Int? = -1,

    @SerializedName("IsCompleted")
    val isCompleted: Boolean? = false,

    @SerializedName("WebSocketToken")
    val webSocketToken: String? = null,

    @SerializedName("Notifications")
    val paymentStatusNotifications: List<PaymentStatusNotification> = emptyList()
)

/*
 * Carries the JSON reply of a link check, mapped by Gson.
 */
package lannovik.lannovik.aaaredesign.domain.model.user.pairing

import com.google.gson.annotations.SerializedName

/**
 * It pairs the phone number with a WebSocket token and a pending-links flag.
 */
data class UserLinkCheckResponse(
    @SerializedName("PhoneNumber")
    val phoneNumber: String,
    @SerializedName("WebSocketToken")
    val pairingConnectionWebsocketToken: String,
    @SerializedName("HasPendingLinks")
    val hasPendingConnections: Boolean
)

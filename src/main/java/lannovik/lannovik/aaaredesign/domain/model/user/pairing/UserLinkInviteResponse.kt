/*
 * Holds the JSON reply to a link invite, mapped by Gson.
 */
package lannovik.lannovik.aaaredesign.domain.model.user.pairing

import com.google.gson.annotations.SerializedName

/**
 * The expiry time stays an unparsed String, and all four fields are non-nullable.
 */
data class UserLinkInviteResponse (
    @SerializedName("VerificationCode")
    val verificationCode: String,
    @SerializedName("ExpiredAt")
    val inviteExpirationDate: String,
    @SerializedName("WebSocketToken")
    val pairingWebsocketToken: String,
    @SerializedName("PhoneNumber")
    val phoneNumber: String
)

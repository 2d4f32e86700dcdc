/*
 * Models a wallet order's status reply: a completion flag, a numeric payment status, an optional
 * message and error code, and optional wallet data.
 */
package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.model.WalletInfo

data class StatusOrderWalletResponse(
    @SerializedName("IsCompleted")
    val isCompleted: Boolean,
    @SerializedName("PaymentStatus")
    val paymentStatus: Int,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("ErrorCode")
    val errorCode: String?,
    @SerializedName("UserData")
    val userData: WalletInfo?
)

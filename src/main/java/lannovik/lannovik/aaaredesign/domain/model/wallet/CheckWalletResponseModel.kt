/*
 * Carries the result of a wallet check read from JSON: a completion flag, a numeric payment
 * status, an optional message and error code, and the user's wallet data when sent.
 */
package lannovik.lannovik.aaaredesign.domain.model.wallet

import com.google.gson.annotations.SerializedName

data class CheckWalletResponseModel(
    @SerializedName("IsCompleted")
    val isCompleted: Boolean,

    @SerializedName("PaymentStatus")
    val paymentStatus: Int,

    @SerializedName("Message")
    val message: String?,

    @SerializedName("ErrorCode")
    val errorCode: String?,

    @SerializedName("UserData")
    val userDataForWallet: UserProfileWalletViewModel?
)

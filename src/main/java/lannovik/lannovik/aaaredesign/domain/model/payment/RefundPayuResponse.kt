/*
 * Carries a refund outcome parsed by Gson: a success flag, error text and whether the wallet
 * should refresh.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Only shouldRefreshWallet is nullable and has a default, which is false.
 */
data class RefundPayuResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Error")
    val errorMessage: String,
    @SerializedName("ShouldRefreshWallet")
    val shouldRefreshWallet: Boolean? = false
)

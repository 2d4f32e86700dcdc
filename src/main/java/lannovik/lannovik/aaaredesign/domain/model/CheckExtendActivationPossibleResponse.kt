/*
 * Gson model telling whether an activation can be extended, pairing the Lang string with its
 * result.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

data class CheckExtendActivationPossibleResponse(
    @SerializedName("Lang")
    val lang: String,
    @SerializedName("Result")
    val result: CheckExtendActivationPossibleResult,
)

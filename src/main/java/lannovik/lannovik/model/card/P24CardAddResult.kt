/*
 * Gson envelope holding a CardResult under data, plus an integer responseCode.
 */
package lannovik.lannovik.model.card

import com.google.gson.annotations.SerializedName

data class P24CardAddResult(
        @SerializedName("data")
        val data: CardResult,
        @SerializedName("responseCode")
        val responseCode: Int
)

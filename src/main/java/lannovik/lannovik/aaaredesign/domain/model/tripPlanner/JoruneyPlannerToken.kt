/*
 * Gson reads a token and its expiry from the UtcExpiredAt and Token keys, keeping the expiry as
 * text.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class JoruneyPlannerToken(
    @SerializedName("UtcExpiredAt")
    val tokenExpirationDate: String,
    @SerializedName("Token")
    val token: String
)

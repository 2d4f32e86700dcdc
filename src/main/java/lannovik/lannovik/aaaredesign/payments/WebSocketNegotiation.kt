/*
 * Gson model for a negotiation reply, where the "url" key becomes baseUrl, plus an access token.
 */
package lannovik.lannovik.aaaredesign.payments

import com.google.gson.annotations.SerializedName

data class WebSocketNegotiation(
    @SerializedName("url") val baseUrl: String,
    @SerializedName("accessToken") val accessToken: String
)

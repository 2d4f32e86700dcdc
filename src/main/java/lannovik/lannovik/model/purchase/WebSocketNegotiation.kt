/*
 * Holds the url and accessToken JSON fields of a websocket negotiation.
 */
package lannovik.lannovik.model.purchase

import com.google.gson.annotations.SerializedName

data class WebSocketNegotiation(
        @SerializedName("url") val baseUrl: String,
        @SerializedName("accessToken") val accessToken: String
)

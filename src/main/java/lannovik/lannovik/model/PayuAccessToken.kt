package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

/**
 * The Google Pay token sent with an order as its NativeData; empty until a token is set.
 */
data class PayuAccessToken(
    @SerializedName("Token") var token: String? = null
)

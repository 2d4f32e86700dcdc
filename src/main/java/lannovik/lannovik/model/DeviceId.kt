/*
 * Device brand, model and hash mapped by Gson; absent JSON keys keep the empty or zero defaults.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class DeviceId(
    @SerializedName("Brand")
    var brand: String? = "",
    @SerializedName("Model")
    var model: String? = "",
    @SerializedName("Hash")
    var hash: Int? = 0
)

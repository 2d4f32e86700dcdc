/*
 * Gson model holding a single code, serialized under the JSON key "Code".
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

data class BlikData(
    @SerializedName("Code") val code: String? = ""
)

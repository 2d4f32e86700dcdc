/*
 * Reads the JSON Succeeded flag into isSuccessful through Gson.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

data class VerifySmsResponse(
    @SerializedName("Succeeded")
    val isSuccessful: Boolean
)

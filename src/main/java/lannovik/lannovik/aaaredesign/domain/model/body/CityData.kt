/*
 * Gson-mapped record pairing a city id with two nullable hashes and a flag for including tickets.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class CityData(
    @SerializedName("CityId")
    val cityId: Int,
    @SerializedName("Hash")
    val cityHash: String?,
    @SerializedName("TranslationHash")
    val translationHash: String?,
    @SerializedName("ShouldIncludeMyTickets")
    val shouldIncludeMyTickets: Boolean
)

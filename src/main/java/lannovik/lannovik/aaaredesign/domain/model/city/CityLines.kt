/*
 * Pairs a numeric Id with the CityLine entries listed under it.
 */
package lannovik.lannovik.aaaredesign.domain.model.city

import com.google.gson.annotations.SerializedName

data class CityLines(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Lines")
    val lines: List<CityLine>
)

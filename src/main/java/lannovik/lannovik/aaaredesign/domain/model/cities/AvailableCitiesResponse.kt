/*
 * Gson maps one city entry from JSON keys such as "Id" and "IsComingSoon" onto these properties.
 */
package lannovik.lannovik.aaaredesign.domain.model.cities

import com.google.gson.annotations.SerializedName

import lannovik.lannovik.aaaredesign.domain.model.TranslatableField

/**
 * Only the name is typed nullable, so callers must handle a city without one.
 */
data class AvailableCitiesResponse (

    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: TranslatableField?,
    @SerializedName("Location")
    val location: CityLocation,
    @SerializedName("IsComingSoon")
    val isComingSoon: Boolean
)

/*
 * Holds one place search hit read from JSON whose keys may be capitalized or snake_case, since
 * each field takes a primary and an alternate name. Two getters derive values from the raw fields:
 * a display label chosen by fallback, and a PlaceType mapped from the type string. Reading
 * displayText can set isNameUsed, so check that flag only after the label has been read.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.utils.extensions.removeSpecialCharacters

@Serializable
data class PlaceSearchResult(
    @SerializedName(value = "Name", alternate = ["name"]) val name: String?,
    @SerializedName(value = "Type", alternate = ["type"]) val type: String,
    @SerializedName(value = "OsmId", alternate = ["osm_id"]) val osmId: Long,
    @SerializedName(value = "City",alternate = ["city"]) val city: String?,
    @SerializedName(value = "Coordinates",alternate = ["coordinates"]) val coordinates: Coordinates,
    @SerializedName(value = "DistanceMeters",alternate = ["distance_meters"]) val distanceMeters: Double,
    val streetName: String? = null,
    val fullAddress: String? = null,
    var isNameUsed: Boolean = false
) {

    // Picks the first usable label; marks the name as used when it is chosen.
    val displayText: String get() {
        return when {
            // A name that is only digits once removeSpecialCharacters has run is passed over in
            // favour of the street.
            !name.isNullOrEmpty() && !name.isBlank() && !TextUtils.isDigitsOnly(
                name.removeSpecialCharacters()
            ) -> {
                // This getter sets the flag as a side effect and never clears it.
                isNameUsed = true
                name
            }

            !streetName.isNullOrEmpty() && !streetName.isBlank() -> streetName
            !fullAddress.isNullOrEmpty() && !fullAddress.isBlank() -> fullAddress
            // If all four fields are null or blank, the label is an empty string.
            !city.isNullOrEmpty() && !city.isBlank() -> city
            else -> ""
        }
    }


    @Serializable
    data class Coordinates(
        @SerializedName(value = "Lat", alternate = ["lat"]) val lat: Double, @SerializedName(
            value = "Lon", alternate = ["lon"]
        ) val lon: Double
    )

    val locationType: PlaceType get() {
        /**
         * Both sides are lowercased, so "City" and "city" both give CITY, and any type that
         * doesn't match gives DEFAULT.
         */
        return when (this.type.lowercase()) {
            PlaceType.CITY.type.lowercase() -> {
                PlaceType.CITY
            }

            PlaceType.CITY_STOP.type.lowercase() -> {
                PlaceType.CITY_STOP
            }

            else -> {
                PlaceType.DEFAULT
            }
        }
    }
}

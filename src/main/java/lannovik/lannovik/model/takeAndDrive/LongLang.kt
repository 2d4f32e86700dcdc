package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * A point of a take-and-drive city (marker, centre, outline).
 */
data class LongLang(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)

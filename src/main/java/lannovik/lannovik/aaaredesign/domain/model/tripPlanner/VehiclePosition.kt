/*
 * Holds a vehicle's bearing and coordinates as Gson reads them.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

/**
 * Here the PascalCase key is primary, so serialization writes Bearing, Longitude and Latitude.
 */
data class VehiclePosition(

    @SerializedName(value = "Bearing", alternate = ["bearing"])
    val bearing: Int,

    @SerializedName(value = "Longitude", alternate = ["longitude"])
    val longitude: Double,

    @SerializedName(value = "Latitude", alternate = ["latitude"])
    val latitude: Double

)

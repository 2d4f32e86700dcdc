/*
 * Gson model of one stop on a trip, with its order number, coordinates, and arrival and departure
 * times kept as unparsed strings.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class TripDetails(
    @SerializedName("StopId")
    val stopId: String,
    @SerializedName("Name")
    val stopName: String,
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lon")
    val lon: Double,
    @SerializedName("OrderNumber")
    val orderNumber: Int,
    @SerializedName("ArrivalTime")
    val arrivalTime: String,
    @SerializedName("DepartureTime")
    val departureTime: String
)

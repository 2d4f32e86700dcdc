/*
 * Holds one leg of a planned trip as Gson reads it, accepting each key in camelCase or PascalCase.
 * The list extension toLineWithMode then turns these legs into mode and line-name pairs.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

/**
 * Times stay as the raw strings received, in both UTC and local form, and path is kept as one
 * string. routeName, direction, tripId and stops are nullable. toLineWithMode lowercases mode
 * before matching it and uses an empty string when routeName is null.
 */
data class TripNode(
    @SerializedName(value = "mode", alternate = ["Mode"])
    val mode: String,
    @SerializedName(
        value = "from",
        alternate = ["From"]
    )
    val from: JourneyTripLocation,
    @SerializedName(
        value = "to",
        alternate = ["To"]
    )
    val to: JourneyTripLocation,
    @SerializedName(
        value = "routeName",
        alternate = ["RouteName"]
    )
    val routeName: String?,
    @SerializedName(
        value = "durationSeconds",
        alternate = ["DurationSeconds"]
    )
    val durationSeconds: Int,
    @SerializedName(
        value = "startUtc",
        alternate = ["StartUtc"]
    )
    val startUtc: String,
    @SerializedName(
        value = "endUtc",
        alternate = ["EndUtc"]
    )
    val endUtc: String,
    @SerializedName(
        value = "startLocal",
        alternate = ["StartLocal"]
    )
    val startLocal: String,
    @SerializedName(
        value = "endLocal",
        alternate = ["EndLocal"]
    )
    val endLocal: String,
    @SerializedName(
        value = "path",
        alternate = ["Path"]
    )
    val path: String,
    @SerializedName(
        value = "direction",
        alternate = ["Direction"]
    )
    val direction: Int?,
    @SerializedName(
        value = "tripId",
        alternate = ["TripId"]
    )
    val tripId: String?,
    @SerializedName(
        value = "stops",
        alternate = ["Stops"]
    )
    val stops: List<TripStop>?
)

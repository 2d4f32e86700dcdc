/*
 * Gson target for stop timetables with an update flag, a UTC sync string and all stops; Gson may
 * still leave non-null fields null.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class AllDeparturesResponse(
    @SerializedName("IsUpdateRequired")
    val isUpdateRequired: Boolean,
    @SerializedName("UtcSyncDate")
    val utcSyncDate: String,
    @SerializedName("Stops")
    val allStops: List<TimetableStop>
)

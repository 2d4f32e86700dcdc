package lannovik.lannovik.model.takeAndDrive

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import kotlinx.parcelize.Parcelize

/**
 * A take-and-drive stop as the API sends it, and a row of favourite_stop (keyed by stop_id) with
 * the fields the app adds: favourite flag, city names, selection count and the recent-only flag.
 */
@Parcelize
data class Stop(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("originalIds")
    var originalIds: List<String>? = listOf(),
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("exactCityName")
    var exactCityName: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    var distanceBetweenLocation: Double? = null,
    var isFavourite: Boolean? = null,
    var lannovikCity: String? = null,
    var stationTAndDCityId: String? = null,
    var selectedCount: Int? = null,
    var isOnlyRecent: Boolean? = null
) : ClusterItem, Parcelable {
    override fun getPosition(): LatLng = LatLng(latitude, longitude)

    override fun getTitle(): String = name

    override fun getSnippet(): String = ""

    override fun getZIndex(): Float = 0F
}

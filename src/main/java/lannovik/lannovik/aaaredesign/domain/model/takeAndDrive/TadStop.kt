/*
 * Models a stop that Gson fills from JSON and that the Maps clustering library can place on a map,
 * with the stop name as its title.
 */
package lannovik.lannovik.aaaredesign.domain.model.takeAndDrive

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem

data class TadStop(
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
): ClusterItem {
    /**
     * Builds a new LatLng on each call from the current fields, so changing latitude or longitude
     * moves the item.
     */
    override fun getPosition(): LatLng = LatLng(latitude, longitude)

    override fun getTitle(): String = name

    override fun getSnippet(): String = ""

    override fun getZIndex(): Float = 0F
}

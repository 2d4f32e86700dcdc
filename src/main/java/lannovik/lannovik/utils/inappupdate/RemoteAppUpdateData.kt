/*
 * Holds the parsed in_app_update remote entry and decides, from the stored city id, whether it
 * applies to this user.
 */
package lannovik.lannovik.utils.inappupdate

import android.app.Activity
import lannovik.lannovik.database.CityConfig

data class RemoteAppUpdateData(
    val updateVersionCode: Int,
    val updatePriority: Int,
    val updateType: Int,
    val showForCities: List<Int>,
)

/**
 * An empty list targets everyone, and city id -1 then matches nothing. For example, [3, 7] with
 * city 7 gives true.
 */
fun List<Int>.shouldShow(activity: Activity): Boolean {
    val instance = CityConfig.getInstance(activity)
    val userCityKey = instance.cityId
    if (this.isEmpty()) {
        return true
    } else if (userCityKey == -1) {
        return false
    } else if (this.contains(userCityKey)) {
        return true
    } else if (!this.contains(userCityKey)) {
        return false
    }
    return true
}

/*
 * Stores a city alert with its availability window, dismissal flags and JSON content, which is
 * decoded into notification items on demand.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase

data class CityAlertNotificationEntity(
    val uniqueId: String,
    val cityId: Int,
    val isDismissible: Boolean,
    val isDismissedByUser: Boolean,
    val availableFrom: String,
    val availableTill: String,
    val type: Int,
    val actionType: Int,
    val content: String
) {

    fun getContentAlert():List<NotificationBase>{
        // The anonymous TypeToken subclass keeps the generic List type, so Gson builds
        // NotificationBase elements instead of plain maps.
        val contentListType = object : TypeToken<List<NotificationBase>>() {}.type
        return  Gson().fromJson(content,  contentListType)
    }
}

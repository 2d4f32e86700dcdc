/*
 * Turns a city's alert notifications into database entities and replaces that city's stored alerts
 * in the same step, while keeping each alert's dismissed flag. It blocks the calling thread with
 * runBlocking to read the dismissed alerts, delete the city's rows and then build one entity per
 * notification, serializing content with Gson. The returned entities are not inserted here.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import com.google.gson.Gson

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityAlertNotification

class CityAlertNotificationListMapper(
    private val cityAlertsDao: CityAlertsDao
) : EntityMapper<List<CityAlertNotification>, List<CityAlertNotificationEntity>> {

    override fun asEntityWithIntValue(
        domain: List<CityAlertNotification>,
        intValue: Int?
    ): List<CityAlertNotificationEntity> = runBlocking {
        val gson = Gson()
        // A null intValue becomes -1, so both the delete and every entity use city id -1.
        val cityId = intValue ?: -1
        // Read the dismissed alerts before the city's alerts are replaced, so their state is kept
        val previouslyDismissed = cityAlertsDao.getDismissedCityAlerts()

        cityAlertsDao.deleteCityAlertsByCityId(cityId)

        domain.map { notification ->
            CityAlertNotificationEntity(
                uniqueId = notification.uniqueId,
                cityId = cityId,
                isDismissible = notification.isDismissible,
                isDismissedByUser = previouslyDismissed.contains(notification.uniqueId),
                availableFrom = notification.availableFrom,
                availableTill = notification.availableTill,
                type = notification.type,
                actionType = notification.actionType,
                content = gson.toJson(notification.content)
            )
        }
    }

}

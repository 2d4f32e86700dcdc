@file:JvmName("CityAlertKt")

package lannovik.lannovik.model.city

import lannovik.lannovik.utils.DateTimeUtil

// Alerts of the given city that have started and are not yet over; null if the city is not listed
fun List<CityAlert>.getAlertsForCity(cityId: Int): List<Alerts>? {
    // An alert whose start or end falls exactly at now is left out; an empty alerts list gives an
    // empty list.
    return firstOrNull { it.cityId == cityId }?.alerts
            ?.filter {
                (DateTimeUtil.getDateFromStringUTC(it.dateFromString).isBeforeNow ||
                        DateTimeUtil.getDateFromStringUTC(it.dateTillString).isEqualNow) &&
                        (DateTimeUtil.getDateFromStringUTC(it.dateTillString).isAfterNow)
            }
}

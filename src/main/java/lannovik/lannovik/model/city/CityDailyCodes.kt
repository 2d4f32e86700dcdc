/*
 * Daily codes for one city, keyed by a string city id; cityType is -1 unless supplied.
 */
package lannovik.lannovik.model.city

import lannovik.lannovik.model.DailyCode

data class CityDailyCodes(
        var dailyCodes: List<DailyCode>,
        var cityId: String,
        var cityType: Int = -1
)

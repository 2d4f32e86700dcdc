/*
 * Holds one city entry: display name, location, availability flags and the last selection date
 * used for recent-first sorting.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

/**
 * Only location lacks a default, so it must always be passed.
 */
data class AvailableCitiesEntity (
    var id: Int = -1,
    var name: TranslatableField? = null,
    var displayName: String = "",
    var location: CityLocation,
    var isComingSoon: Boolean = false,
    var isCurrentCity: Boolean = false,
    var lastSelectionDate: String? = null,
    var synonymNames: List<String> = emptyList()
)

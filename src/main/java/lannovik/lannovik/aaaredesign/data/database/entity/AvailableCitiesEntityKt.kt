@file:JvmName("AvailableCitiesEntityKt")

package lannovik.lannovik.aaaredesign.data.database.entity

import lannovik.lannovik.utils.extensions.removePolish

// Up to six most recently selected cities first, then the rest alphabetically.
fun List<AvailableCitiesEntity>.sortByRecentSelection(): List<AvailableCitiesEntity> {
    // Cities with a null or empty lastSelectionDate never count as recent.
    val citiesWithSelectionDate = this.filter { !it.lastSelectionDate.isNullOrEmpty() }
    // Dates are compared as strings, so this is chronological only if their format sorts that way.
    val recentCities = citiesWithSelectionDate.sortedByDescending { it.lastSelectionDate }.take(6)

    // Matches by data class equality, so an identical copy of a recent city is dropped too.
    val remainingCities = this.filter { it !in recentCities }.sortedBy { it.displayName.removePolish() }

    return recentCities + remainingCities
}

/*
 * Holds a saved place with its coordinates, location type, last-use time and optional city, and
 * can present it as a PlaceSearchResult.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

data class SavedPlaceEntity(
    val id: Long = 0,
    val placeType: String,
    val customName: String? = null,
    val name: String,
    val address: String,
    val lat: Double,
    val lon: Double,
    val lastUsedAt: Long = 0L,
    val locationTypeName: String = "house",
    val osmId: Long = 0L,
    val city: String? = null
) {
    /**
     * The stored address fills both fullAddress and streetName, a null city becomes an empty
     * string, and the distance is fixed at 0.0.
     */
    fun toPlaceSearchResult(): PlaceSearchResult = PlaceSearchResult(
        name = name,
        type = locationTypeName,
        osmId = osmId,
        city = city ?: "",
        coordinates = PlaceSearchResult.Coordinates(lat, lon),
        distanceMeters = 0.0,
        fullAddress = address,
        streetName = address
    )
}

@file:JvmName("PlaceSearchResultKt")

package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import lannovik.lannovik.aaaredesign.constants.enums.PlaceType

/**
 * Wraps a raw coordinate as a search result; missing address becomes an empty string.
 */
fun prepareDumbResultForUserLocation(
    lat: Double,
    lng: Double,
    name: String,
    address: String? = null
) = PlaceSearchResult(
    name = name,
    description = "",
    type = PlaceType.DEFAULT.type,
    id = 0L,
    coordinates = PlaceSearchResult.Coordinates(
        lat = lat,
        lng = lng
    ),
    score = 0.0,
    address = address ?: ""
)

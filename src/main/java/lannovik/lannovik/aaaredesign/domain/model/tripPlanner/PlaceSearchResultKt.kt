/*
 * Builds a PlaceSearchResult for a bare coordinate pair. It fills the other fields with fixed
 * values: default place type, osmId 0, empty city, zero distance, and an empty address when none
 * is given.
 */
@file:JvmName("PlaceSearchResultKt")

package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import lannovik.lannovik.aaaredesign.constants.enums.PlaceType

fun prepareDumbResultForUserLocation(
    lat: Double,
    lng: Double,
    name: String,
    address: String? = null
) = PlaceSearchResult(
    name = name,
    type = PlaceType.DEFAULT.type,
    osmId = 0L,
    city = "",
    coordinates = PlaceSearchResult.Coordinates(
        lat = lat,
        lon = lng
    ),
    distanceMeters = 0.0,
    fullAddress = address ?: ""
)

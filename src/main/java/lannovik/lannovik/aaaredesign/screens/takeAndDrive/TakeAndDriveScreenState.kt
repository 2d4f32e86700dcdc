/*
 * Holds the immutable state of the take-and-drive screen: city center, loading and error flags,
 * user location and tracking flags, all city stops and a filtered subset, saved favourites, and
 * departures for one stop. The defaults describe the screen before data arrives, with loading on
 * and every list empty.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures

data class TakeAndDriveScreenState(
    val cityCenterPoint: CenterPoint = CenterPoint(52.237049, 21.017532),
    val isDataLoading: Boolean = true,
    val isError: Boolean = false,
    val userLocation: CenterPoint? = null,
    val isTrackingLocation: Boolean = false,
    val isInitUserLocationMoved: Boolean = false,
    val cityStops: List<TadStop> = emptyList(),
    val filteredStops: List<TadStop> = emptyList(),
    val favouritesList: List<TakeAndDriveStopEntity> = emptyList(),
    val showDeparturesDetails: Boolean = false,
    val isDeparturesLoading: Boolean = false,
    val tadDeparturesFromStop: TadStopDepartures? = null,
)

/*
 * Holds the whole screen state for the journey planner as one immutable value, covering place
 * search, saved and recent trips, route results with paging, tickets, the map location picker and
 * live vehicle positions. The defaults describe a fresh screen: stop input shown, nothing loading,
 * empty lists and no location, route or tickets. Because it is a data class, a changed state is
 * made with copy and compared field by field with equals.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.VehiclePosition
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.FocuedDestinationInput

/**
 * Nullable fields stay null until their data arrives, so null foundRound means no routes yet.
 * Separate flags keep the first trip search apart from loading more or previous trips, and paging
 * stays off while canLoadMore and canLoadPrevious remain false.
 */
data class JourneyPlannerState(
    val isLoading: Boolean = false,
    val currentPlannerState: PlannerState = PlannerState.INPUT_STOPS,
    val isUserLocationEnabled: Boolean = false,
    val hasTicketToPurchase: Pair<Boolean, Boolean> = Pair(false, false),

    val currentCityCenterPoint: CenterPoint? = null,
    val currentUserLocation: CenterPoint? = null,

    val searchingPlaceInProgress: Boolean = false,
    val searchResultList: List<PlaceSearchResult> = emptyList(),
    val searchErrorOrNotFound: Boolean = false,

    val recentlySearchTrips: List<RecentlySearchTripsEntity> = emptyList(),
    val savedPlaces: List<SavedPlaceEntity> = emptyList(),

    val isSearchingForTrips: Boolean = false,
    val searchingForTripsError: Boolean = false,
    val foundRound: JourneyPlannerRoutes? = null,
    val isLoadingMoreTrips: Boolean = false,
    val isLoadingPreviousTrips: Boolean = false,

    val canLoadMore: Boolean = false,
    val canLoadPrevious: Boolean = false,

    val userTickets: CombinedTicketsResult? = null,
    val ticketOfferForCity: List<TicketTypeEntity> = emptyList(),
    val showMapLocationPicker: Boolean = false,
    val mapPickerTargetInput: FocuedDestinationInput? = null,
    val selectedDepartureDate: String? = null,

    val vehiclePositions: VehiclePosition? = null
)

/*
 * Polls the live position of the first non-walking leg of a planned trip every 30 seconds and
 * stores it in the journey planner's UI state. The loop runs until the given scope is no longer
 * active or the trip lacks the stop, trip or route data needed for a request. Failed or empty
 * responses leave the stored positions as they were.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode

internal class VehicleTrackingLoop(
    private val trip: JourneyTripResponse,
    private val viewModel: JourneyPlannerViewModel,
) {
    suspend fun track(scope: CoroutineScope) {
        while (scope.isActive) {
            val node = trip.nodes.firstOrNull {
                !it.mode.equals(TripMode.WALK.mode, ignoreCase = true)
            }
            // A missing field ends tracking for good rather than skipping one poll, since the same
            // trip is read on every pass.
            val stopCode = node?.from?.id ?: break
            val tripId = node.tripId ?: break
            val routeName = node.routeName ?: break

            try {
                viewModel.journeyPlannerRepositoryImpl.getVehiclePosition(
                    stopId = stopCode,
                    direction = node.direction ?: 0,
                    tripId = tripId,
                    routeId = routeName,
                    index = node.from.index,
                    vehicleId = null,
                )
                    .first { it !is Resource.Loading }
                    .let { resource ->
                        if (resource is Resource.Success && resource.data != null) {
                            viewModel._uiState.update { state ->
                                state.copy(vehiclePositions = resource.data.journeyPlannerVehicle.vehiclePosition)
                            }
                        }
                    }
            } catch (exception: Exception) {
                // Errors are ignored; polling continues after the delay.
            }

            // Cancellation during this delay throws and ends the loop before the next isActive
            // check.
            delay(30_000L)
        }
    }
}

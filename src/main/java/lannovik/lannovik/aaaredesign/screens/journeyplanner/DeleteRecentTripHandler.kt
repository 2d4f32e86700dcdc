/*
 * Wraps the view model's recent-trip deletion as a plain function, so a list row can be given it
 * as its delete callback.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity

internal class DeleteRecentTripHandler(private val journeyPlannerViewModel: JourneyPlannerViewModel) : Function1<RecentlySearchTripsEntity, Unit> {
    override fun invoke(recentlyTripToDelete: RecentlySearchTripsEntity) {
        // Forwards the exact entity that the row was showing.
        journeyPlannerViewModel.deleteRecentlyTrip(recentlyTripToDelete)
    }
}

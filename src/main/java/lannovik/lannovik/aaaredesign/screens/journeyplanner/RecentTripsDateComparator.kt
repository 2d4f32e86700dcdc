/*
 * Swaps the arguments to compareValues so sorting is newest first: a dated 5 against b dated 9
 * returns a positive value, so b sorts ahead.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity

/** Orders recent trips by [RecentlySearchTripsEntity.selectedDate], newest first. */
class RecentTripsDateComparator: Comparator<RecentlySearchTripsEntity> {
    override fun compare(a: RecentlySearchTripsEntity, b: RecentlySearchTripsEntity): Int {
        return compareValues(b.selectedDate, a.selectedDate)
    }
}

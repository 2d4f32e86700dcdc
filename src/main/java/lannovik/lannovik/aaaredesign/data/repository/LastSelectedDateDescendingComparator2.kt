/*
 * Sorts RecentlySelectedCHubStopEntity items by lastSelectedDate descending, putting the newest
 * selection at the head of a list.
 */
package lannovik.lannovik.aaaredesign.data.repository

import java.util.Comparator

import kotlin.comparisons.compareValues

import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity

class LastSelectedDateDescendingComparator2 : Comparator<RecentlySelectedCHubStopEntity> {
    /**
     * The second entity's date is compared first, which flips ascending order.
     */
    override fun compare(first: RecentlySelectedCHubStopEntity, second: RecentlySelectedCHubStopEntity): Int = compareValues(second.lastSelectedDate, first.lastSelectedDate)
}

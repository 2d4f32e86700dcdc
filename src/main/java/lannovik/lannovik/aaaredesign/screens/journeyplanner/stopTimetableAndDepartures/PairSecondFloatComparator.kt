package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import kotlin.comparisons.compareValues

// Orders pairs by their Float second value; missing values sort last.
internal class PairSecondFloatComparator<T : Pair<Any?, Float?>> : Comparator<T> {
    /**
     * Nulls count as Float.MAX_VALUE and tie with it. For example, 3f, null, 1f sorts to 1f, 3f,
     * null.
     */
    override fun compare(left: T, right: T): Int = compareValues(
        left.second ?: Float.MAX_VALUE,
        right.second ?: Float.MAX_VALUE
    )
}

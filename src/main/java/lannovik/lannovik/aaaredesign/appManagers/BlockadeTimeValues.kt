/*
 * Snapshot of a stored blockade: millisecond start and end times, plus remaining and total
 * seconds.
 */
package lannovik.lannovik.aaaredesign.appManagers

data class BlockadeTimeValues(
    val startDate: Long,
    val endDate: Long,
    val remainingTime: Long,
    val duration: Long
)

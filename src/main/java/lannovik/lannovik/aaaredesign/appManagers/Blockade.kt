/*
 * Holds a blockade's active flag, start, duration, end and type.
 */
package lannovik.lannovik.aaaredesign.appManagers

data class Blockade(
    val isActive : Boolean,
    val startDate : Long,
    val duration : Long,
    val endDate: Long,
    val blockadeType: BlockadeType
)

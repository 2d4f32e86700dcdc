/*
 * Holds one filter choice: its value and the level filterId selects.
 */
package lannovik.lannovik.utils.filters

data class TicketsFilterModel(
    var isSelected: Boolean? = false,
    var filterTitle: String? = null,
    var filterValue: String,
    var filterId: Int
)

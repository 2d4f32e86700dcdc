/*
 * Immutable holder for a departure label, its time text and two status flags, all defaulted.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripItem

data class DepartureState(
    val text: String = "Odjazd za",
    val timeText: String = "",
    val isDepartureTime: Boolean = false,
    val isDeparted: Boolean = false
)

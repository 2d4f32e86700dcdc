/*
 * Names the two planner modes: entering stops or showing found trips.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

enum class PlannerState {
    INPUT_STOPS,
    FOUND_TRIPS,
}

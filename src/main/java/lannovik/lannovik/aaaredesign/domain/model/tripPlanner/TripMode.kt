/*
 * Transport modes, each paired with a mode string.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

enum class TripMode(val mode: String) {
    WALK("WALK"),
    TRAM("TRAM"),
    BUS("BUS"),
    /**
     * DEFAULT is the only entry whose mode string is empty.
     */
    DEFAULT(""),
    AIRPLANE("AIRPLANE"),
    CABLE_CAR("CABLE_CAR"),
    FERRY("FERRY"),
    RAIL("RAIL"),
    SUBWAY("SUBWAY"),
    TROLLEYBUS("TROLLEYBUS"),
}

/*
 * Place kinds, each carrying a string tag; DEFAULT's tag is "house" and not its own name.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class PlaceType(val type: String) {
    CITY("city"),
    DEFAULT("house"),
    CITY_STOP("city_stop");
}

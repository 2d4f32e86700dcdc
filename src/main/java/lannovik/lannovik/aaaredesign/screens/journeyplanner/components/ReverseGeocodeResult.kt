/*
 * Holds a street name and full address, either of which may be null.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

data class ReverseGeocodeResult(
    val street: String?,
    val fullAddress: String?
)

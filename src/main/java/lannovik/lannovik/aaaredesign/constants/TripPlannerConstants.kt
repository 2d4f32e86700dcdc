/*
 * Two labels, Origin and Destination, so both ends of a trip are spelled the same everywhere.
 */
package lannovik.lannovik.aaaredesign.constants

const val ORIGIN = "Origin"
const val DESTINATION = "Destination"

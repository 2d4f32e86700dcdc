/*
 * Default content-type lambda that returns null for any item given.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

val PassengerItemsDefaultContentType = { _: Any? -> null }

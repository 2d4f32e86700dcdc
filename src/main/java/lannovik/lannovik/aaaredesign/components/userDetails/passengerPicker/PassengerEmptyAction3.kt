package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

/**
 * No-op action.
 */
val PassengerEmptyAction3 = {
}

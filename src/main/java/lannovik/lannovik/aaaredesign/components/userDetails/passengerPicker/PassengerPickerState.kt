/*
 * Holds the passenger and company lists for the picker. Both default to empty but may be null, so
 * readers must handle null apart from empty.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * As a data class it gets value equality and copy, so copying one list keeps the other unchanged.
 */
data class PassengerPickerState(
    val passengersList: List<UserProfileEntity>? = emptyList(),
    val companiesList: List<InvoiceCompanyEntity>? = emptyList(),
)

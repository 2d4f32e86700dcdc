/*
 * Holds one immutable snapshot of the add/edit passenger screen. Each field has a default of
 * false, an empty string or null, so a no-argument instance is a valid starting state.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * The entities and the two adding ids are nullable, so null means no value has been set yet.
 */
data class AddEditPassengerDataState(
    val isSaving: Boolean = false,
    val initUserPhoneNumber: String = "",
    val initUserPhoneNumberPrefix: String = "",
    val editedUser: UserProfileEntity? = null,
    val editCompany: InvoiceCompanyEntity? = null,
    val errorMessage: String? = null,
    val addingCompanyId: Int? = null,
    val addingPassengerId: Int? = null
)

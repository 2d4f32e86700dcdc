/*
 * Holds the profile settings screen's data: a loading flag, two phone strings, the optional user
 * profile and invoice company records, and the result of deleting the user's own account.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Nullable fields start as null until set; the two deletion fields are var, so they can change in
 * place without copy().
 */
data class ProfileState(
    val isLoading: Boolean = false,
    val currentUserPhoneWithoutPrefix: String = "",
    val currentUserPhone: String = "",
    val profileData: UserProfileEntity? = null,
    val companyData: InvoiceCompanyEntity? = null,
    var isDeleteOwnAccountSuccess: Boolean? = null,
    var deleteOwnAccountErrorMessage: String? = null,
)

/*
 * Holds a user's account data read by Gson: notification consent flags, a new-user marker, a
 * linked-connection flag, and lists of profiles and invoice companies.
 */
package lannovik.lannovik.aaaredesign.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Both lists are nullable, so callers must handle null as well as empty. Profiles maps to
 * userProfiles, and InvoiceProfiles maps to userInvoiceCompanies.
 */
data class UserData(
    @SerializedName("Id") val id: Int,
    @SerializedName("IsPushReceivingAccepted") val isPushReceivingAccepted: Boolean,
    @SerializedName("IsEmailTicketExpirationReceivingAccepted") val isEmailTicketExpirationReceivingAccepted: Boolean,
    @SerializedName("IsPushTicketExpirationReceivingAccepted") val isPushTicketExpirationReceivingAccepted: Boolean,
    @SerializedName("IsNewUser") val isNewUser: Boolean,
    @SerializedName("Profiles") val userProfiles: List<UsersProfile>?,
    @SerializedName("InvoiceProfiles") val userInvoiceCompanies: List<InvoiceCompany>?,
    @SerializedName("HasLinkedConnection") val hasLinkedConnections: Boolean
)

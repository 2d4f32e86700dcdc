/*
 * Holds a user's notification consent flags, new-user state and profile list, each bound to a
 * capitalized JSON key through Gson's SerializedName.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

/**
 * Only isPushReceivingAccepted is a var, so it alone can change after construction; every flag
 * defaults to true and profiles defaults to null.
 */
data class UserSettings(
        @SerializedName("IsPushReceivingAccepted") var isPushReceivingAccepted: Boolean? = true,
        @SerializedName("IsEmailTicketExpirationReceivingAccepted") val isEmailTicketExpirationReceivingAccepted: Boolean? = true,
        @SerializedName("IsPushTicketExpirationReceivingAccepted") val isPushTicketExpirationReceivingAccepted: Boolean? = true,
        @SerializedName("IsNewUser") val isNewUser: Boolean = true,
        @SerializedName("Profiles") val profiles: List<AppProfile>? = null
)

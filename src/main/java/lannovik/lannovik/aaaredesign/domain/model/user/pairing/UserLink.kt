/*
 * Describes one link to another user profile, mapped by Gson from JSON keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.user.pairing

import com.google.gson.annotations.SerializedName

/**
 * CreatedAt stays an unparsed String, and Id becomes connectionId.
 */
data class UserLink(
    @SerializedName("Id")
    val connectionId: Int,
    @SerializedName("UserProfileId")
    val linkedUserProfileId: Int,
    @SerializedName("PhoneNumber")
    val linkedUserPhoneNumber: String,
    @SerializedName("CreatedAt")
    val connectionDate: String
)

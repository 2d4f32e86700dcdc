/*
 * Holds user profile fields that Gson maps to and from JSON under PascalCase keys. Only profileId
 * is required, and every other field defaults to null, so a caller can fill in just the fields it
 * has.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin field dateOfBirth maps to the JSON key DayOfBirth. documentType and step are plain
 * nullable integers with no range checks.
 */
data class UserProfileBody(
    @SerializedName("ProfileId")
    val profileId: Int,
    @SerializedName("Id")
    val id: Int? = null,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("PhoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("City")
    val city: String? = null,
    @SerializedName("ZipCode")
    val zipCode: String? = null,
    @SerializedName("StreetName")
    val streetName: String? = null,
    @SerializedName("DocumentNumber")
    val documentNumber: String? = null,
    @SerializedName("DocumentType")
    val documentType: Int? = null,
    @SerializedName("Step")
    val step: Int? = null,
    @SerializedName("DayOfBirth")
    val dateOfBirth: String? = null
)

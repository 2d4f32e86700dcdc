/*
 * Holds one user profile read from JSON by Gson, with each property bound to a PascalCase key
 * through @SerializedName; the contact, address, document and birth date fields may all be null.
 */
package lannovik.lannovik.aaaredesign.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Some keys differ from their property names: DayOfBirth fills dateOfBirth and ProfileId fills
 * linkedProfileId, while id and isLinkedProfile are the only non-nullable fields.
 */
data class UsersProfile(
    @SerializedName("Id")
    val id: Int,

    @SerializedName("FirstName")
    val firstName: String?,

    @SerializedName("LastName")
    val lastName: String?,

    @SerializedName("Email")
    val email: String?,

    @SerializedName("PhoneNumber")
    val phoneNumber: String?,

    @SerializedName("City")
    val city: String?,

    @SerializedName("ZipCode")
    val zipCode: String?,

    @SerializedName("StreetName")
    val streetName: String?,

    @SerializedName("DocumentNumber")
    val documentNumber: String?,

    @SerializedName("DocumentType")
    val documentType: Int?,

    @SerializedName("IsMainProfile")
    val isMainProfile: Boolean?,

    @SerializedName("DayOfBirth")
    val dateOfBirth: String? = null,

    @SerializedName("IsLinkedProfile")
    val isLinkedProfile: Boolean,

    @SerializedName("ProfileId")
    val linkedProfileId: Int? = null

)

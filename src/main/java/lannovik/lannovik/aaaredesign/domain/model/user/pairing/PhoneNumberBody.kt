package lannovik.lannovik.aaaredesign.domain.model.user.pairing

import com.google.gson.annotations.SerializedName

/**
 * Body of the pairing invite (POST 4.0/users-links): the phone number of the user to link,
 * serialized as {"PhoneNumber": phone}, in the casing of VerificationCodeBody.
 */
data class PhoneNumberBody(
    @SerializedName("PhoneNumber")
    val phoneNumber: String
)

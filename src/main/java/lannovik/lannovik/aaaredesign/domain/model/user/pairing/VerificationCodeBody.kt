/*
 * Wraps one verification code, which Gson writes under the JSON key VerificationCode.
 */
package lannovik.lannovik.aaaredesign.domain.model.user.pairing

import com.google.gson.annotations.SerializedName

data class VerificationCodeBody(
    @SerializedName("VerificationCode")
    val verificationCode: String
)

/*
 * Carries an SMS code for a phone number as a Gson-mapped JSON body, along with a uid, a public
 * key and promotion details.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

/**
 * Only campaignName is optional; every other field must be supplied.
 */
data class VerifySmsBody(
    @SerializedName("SmsCode")
    val smsCode: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Uid")
    val uid: String,
    @SerializedName("PublicKey")
    val publicKey: String,
    @SerializedName("IsFromPromotionUrl")
    val isFromPromotion: Boolean,
    @SerializedName("CampaignName")
    val campaignName: String? = null
)

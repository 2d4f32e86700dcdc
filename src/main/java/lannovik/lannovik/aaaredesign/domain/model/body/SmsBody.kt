/*
 * Gson request body of five string fields, including phone, uid, signature, date and country
 * prefix; date travels as preformatted text.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class SmsBody(
    @SerializedName("Phone")
    val phone: String,

    @SerializedName("Uid")
    val uid: String,

    @SerializedName("Signature")
    val signature: String,

    @SerializedName("Date")
    val date: String,

    @SerializedName("CountryPrefix")
    val countryPrefix: String
)

/*
 * Carries an SMS request's phone, uid, signature, date and country prefix as JSON under
 * capitalized keys.
 */
package lannovik.lannovik.model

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
        val countryPrefix: String)

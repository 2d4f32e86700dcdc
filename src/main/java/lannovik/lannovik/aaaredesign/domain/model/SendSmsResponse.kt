/*
 * Holds the reply to an SMS send request, read through Gson from the JSON keys named in each
 * annotation, and passable between Android components as a Parcelable.
 */
package lannovik.lannovik.aaaredesign.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only smsTimeout has no default; the other three fall back to false or null.
 */
@Parcelize
@Serializable
data class SendSmsResponse(
    @SerializedName("SMSTimeout")
    val smsTimeout: Int,
    @SerializedName("ShouldSkipSms")
    var shouldSkipSms: Boolean = false,
    @SerializedName("SmsCode")
    val smsCode: String? = null,
    @SerializedName("IsLimitExceeded")
    val isLimitExceeded: Boolean = false
) : Parcelable

/*
 * Carries four boolean flags that can be read from JSON with Gson or kotlinx.serialization and
 * passed between Android components as a Parcelable.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Gson reads the capitalized keys named in SerializedName, while kotlinx.serialization uses the
 * property names themselves.
 */
@Parcelize
@Serializable
data class TicketLockData(
    @Serializable @SerializedName("IsPaymentDismissLockCity")
    val isPaymentDismissLockCity: Boolean,
    @Serializable @SerializedName("IsPaymentTimerIsVisible")
    val isPaymentTimerIsVisible: Boolean,
    @Serializable @SerializedName("IsPaymentTimerLockCity")
    val isPaymentTimerLockCity: Boolean,
    @Serializable @SerializedName("IsNotSuccessfulPaymentLockCity")
    val isNotSuccessfulPaymentLockCity: Boolean
): Parcelable

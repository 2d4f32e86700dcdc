/*
 * Describes custom ticket availability as a list of per-day entries plus an exception value, and
 * can be sent in an Android Parcel.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores the Gson key names, so in that format the fields use the Kotlin
 * property names.
 */
@Parcelize
@Serializable
data class CustomAvailability(
    @SerializedName(value = "LastPurchaseOfCurrentDayOfWeekException")
    val lastPurchaseOfCurrentDayOfWeekException: Int? = 0,
    @SerializedName(value = "Days")
    val days: List<CustomAvailabilityDay?>? = listOf()
) : Parcelable

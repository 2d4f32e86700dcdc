/*
 * Pairs a display text with a key, both nullable and empty by default, for Gson, kotlinx
 * serialization and Parcel transport.
 */
package lannovik.lannovik.aaaredesign.domain.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TranslatableField(
    @SerializedName("Display") val display: String? = "",
    @SerializedName("Key") val key: String? = ""
) : Parcelable

/*
 * Groups three nullable link strings, a JSON link and two HTML body links, each empty by default.
 */
package lannovik.lannovik.aaaredesign.domain.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization ignores the Gson names and uses the property names instead.
 */
@Serializable
@Parcelize
data class Urls(
    @SerializedName("JsonUrl") val jsonUrl: String? = "",
    @SerializedName("HtmlBodyUrl") val htmlBodyUrl: String? = "",
    @SerializedName("HtmlBodyEnUrl") val htmlBodyEnUrl: String? = ""
) : Parcelable

/*
 * Holds a line's name and group, bound to the Gson keys Name and Group, and is both
 * kotlinx-serializable and Parcelable for passing between Android components.
 */
package lannovik.lannovik.aaaredesign.domain.model.city

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CityLine(
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("Group")
    val group: String? = ""
) : Parcelable

/*
 * Root object that holds every line, with their trips and stops, plus a Version string.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

import com.google.gson.annotations.SerializedName

data class CHubStopsData(
    @SerializedName("Lines")
    val lines: List<CHubLine>,
    @SerializedName("Version")
    val version: String,
)

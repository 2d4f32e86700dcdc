/*
 * Holds seasonal effect and icon flags plus a raw season name; seasonType has no default, unlike
 * both flags.
 */
package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

import com.google.gson.annotations.SerializedName

data class SeasonConfig(
    @SerializedName("seasonEffectOn")
    val isSeasonEffectOn: Boolean = false,
    @SerializedName("seasonIconOn")
    val seasonIconOn: Boolean = false,
    @SerializedName("seasonType")
    val seasonType: String
)

/*
 * Gson model for the root object that holds a Lines array.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class MTLines(
    @SerializedName("Lines") val lines: List<MTLine>,
) {
    @SerializedName("Version")
    val version: String = ""

    /**
     * Starts at -1 and is mutable, so it can be set after parsing.
     */
    var cityId: Int = -1
}

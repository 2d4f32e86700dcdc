/*
 * Holds one labelled row of ticket detail data, parsed from the annotated JSON keys. The values
 * property has no default, so direct constructor calls must pass it.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName
import lannovik.lannovik.model.Icons

data class TicketDetailsParameters(
    @SerializedName("Icon")
    var icon: Icons? = null,

    @SerializedName("Label")
    var label: String? = null,

    @SerializedName("Values")
    var values: List<String>,

    @SerializedName("IsColorful")
    val isColorful: Boolean = false,

    @SerializedName("Display")
    var displayName: String? = null,
)

/*
 * Holds a name read from the JSON key Name, empty when the key is absent.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

data class OneTimeTicketSide(
    @SerializedName("Name")
    val name: String? = ""
)

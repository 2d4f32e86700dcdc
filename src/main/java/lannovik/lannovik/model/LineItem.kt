/*
 * Gson-mapped line item with a required name, description and integer type.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class LineItem(
    @SerializedName("Name") var name: String,
    @SerializedName("Description") var description: String,
    @SerializedName("Type") var type: Int
)
